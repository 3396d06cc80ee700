/*
 * Resolves app file locations through the application instance, which RaltaDexApplication.onCreate
 * sets.
 */
package net.raltadex.cache;

import android.os.Environment;

import java.io.File;

import net.raltadex.raltadex.RaltaDexApplication;

/**
 * 应用用到的文件和目录
 */
public class FileManager {

    /**
     * 相机拍照保存的目录（外部存储，相机应用可写）
     */
    public static File cameraDir() {
        return RaltaDexApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * 裁剪结果的新文件
     */
    public static File newCropFile() {
        // The millisecond timestamp makes names differ between calls; the file is only named here,
        // not created.
        return new File(RaltaDexApplication.getInstance().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
    }
}
