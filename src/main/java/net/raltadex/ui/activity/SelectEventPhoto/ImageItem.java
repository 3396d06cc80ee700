/*
 * Serializable plain record for one image: its id, thumbnail path, full image path, and whether it
 * is selected.
 */
package net.raltadex.ui.activity.SelectEventPhoto;

import java.io.Serializable;

/**
 * 图片Item实体类管理
 */
public class ImageItem implements Serializable {
    public String imageId; //图片ID
    public String thumbnailPath; //略缩图Path
    public String imagePath; //原始图片Path
    public boolean isSelected = false; //图片是否选中
}
