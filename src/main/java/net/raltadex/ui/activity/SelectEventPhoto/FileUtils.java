/*
 * Writes a bitmap as a JPEG file into the app's cache folder.
 */
package net.raltadex.ui.activity.SelectEventPhoto;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.raltadex.raltadex.RaltaDexApplication;

/**
 * 选中图片的本地缓存（应用缓存目录下的 photo/）
 */
public class FileUtils {

    public static void saveBitmap(Bitmap bm, String picName) {
        File dir = new File(RaltaDexApplication.getInstance().getCacheDir(), "photo");
        // Creates the folder on first use; when it already exists, the call does nothing.
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, picName + ".JPEG"));
            // Quality is 90 of 100. Write failures are printed and otherwise ignored, so callers
            // get no sign of them.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
