/*
 * Static state shared between the diary screens for the picked images, kept as parallel lists that
 * use the same indexes.
 */
package net.raltadex.ui.activity.SelectEventPhoto;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 发日记时选中的图片：drr 为文件路径，bmp 为已解码的图，max 为已解码的张数
 */
public class Bimp {

    public static int max = 0;

    public static List<Bitmap> bmp = new ArrayList<Bitmap>();

    public static List<String> drr = new ArrayList<String>();
}
