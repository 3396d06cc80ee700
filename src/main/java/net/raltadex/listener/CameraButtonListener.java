/*
 * Starts a camera capture that writes its photo into a newly created file, from either an Activity
 * or a support Fragment. On each click it checks the camera permission, creates the directory and
 * a file, and stores the file's Uri in the static imageUri before sending ACTION_IMAGE_CAPTURE
 * with that Uri as EXTRA_OUTPUT. Because the field is static, getImageUri() returns the file from
 * the latest click made through any instance.
 */
package net.raltadex.listener;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.raltadex.R;
import net.raltadex.cache.FileManager;
import net.raltadex.utils.PermissionUtil;
import net.raltadex.utils.ToastUtils;

public class CameraButtonListener implements View.OnClickListener {

    Object mContext;
    int mRequestCode;

    private CameraButtonListener() {
    }

    public CameraButtonListener(Activity context, int requestCode) {
        mContext = context;
        mRequestCode = requestCode;
    }

    public CameraButtonListener(Fragment context, int requestCode) {
        mContext = context;
        mRequestCode = requestCode;
    }

    static Uri imageUri;

    public static Uri getImageUri() {
        return imageUri;
    }

    @Override
    public void onClick(View v) {
        // Without the permission, the click only shows a toast and returns, and imageUri keeps its
        // old value.
        if (!PermissionUtil.check(Manifest.permission.CAMERA)) {
            ToastUtils.showToast(R.string.camera_permission_exception);
            return;
        }

        File cameraDir = FileManager.cameraDir();
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }

        // The file name is raltadex followed by a random UUID with no extension, so files from
        // repeated clicks do not collide in practice.
        File imgFile = new File(cameraDir, "raltadex" + UUID.randomUUID());
        try {
            imgFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be created, nothing is launched and imageUri keeps its earlier
            // value.
            return;
        }

        imageUri = Uri.fromFile(imgFile);

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        if (mContext instanceof Activity) {
            Activity context = (Activity) mContext;
            context.startActivityForResult(intent, mRequestCode);
        } else if (mContext instanceof Fragment) {
            Fragment context = (Fragment) mContext;
            context.startActivityForResult(intent, mRequestCode);
        }
    }
}
