/*
 * When its view is clicked, opens an image picker through Crop.pick from either an Activity or a
 * support Fragment, using a request code the caller chooses.
 */
package net.raltadex.listener;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mingchaogui.image.crop.Crop;

public class AlbumButtonListener implements View.OnClickListener {

    Object mContext;
    int mRequestCode;

    /**
     * Private, so every listener must be built with a host and a request code.
     */
    private AlbumButtonListener() {
    }

    public AlbumButtonListener(Activity context, int requestCode) {
        mContext = context;
        mRequestCode = requestCode;
    }

    public AlbumButtonListener(Fragment context, int requestCode) {
        mContext = context;
        mRequestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        // Picks the Crop.pick overload that matches the host's runtime type.
        if (mContext instanceof Activity) {
            Crop.pick((Activity) mContext, mRequestCode);
        } else if (mContext instanceof Fragment) {
            Crop.pick((Fragment) mContext, mRequestCode);
        }
    }
}
