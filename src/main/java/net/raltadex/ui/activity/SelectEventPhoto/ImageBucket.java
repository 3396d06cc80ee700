/*
 * Plain data holder that groups image items under a bucket name, with a count field.
 */
package net.raltadex.ui.activity.SelectEventPhoto;

import java.util.List;

/**
 * 图片Bucket管理
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;

}
