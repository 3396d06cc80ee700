/*
 * When its view is clicked, shows an ImageSelectorPopupWindow with the album and camera request
 * codes it was given, or 12400 and 21500 by default. The popup is built on the first click and
 * reused after that, so later clicks show the same window again with the same codes.
 */
package net.raltadex.listener;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import net.raltadex.ui.view.ImageSelectorPopupWindow;

public class ImageSelectListener implements View.OnClickListener {

    /**
     * The two defaults differ so that a result handler can tell album results from camera results.
     */
    public static final int REQUEST_ALBUM = 12400;
    public static final int REQUEST_CAMERA = 21500;

    Object mContext;
    int mRequestAlbum;
    int mRequestCamera;

    private ImageSelectListener() {
    }

    public ImageSelectListener(Activity context) {
        this(context, REQUEST_ALBUM, REQUEST_CAMERA);
    }

    public ImageSelectListener(Fragment context) {
        this(context, REQUEST_ALBUM, REQUEST_CAMERA);
    }

    public ImageSelectListener(Activity context, int requestAlbum, int requestCamera) {
        mContext = context;
        mRequestAlbum = requestAlbum;
        mRequestCamera = requestCamera;
    }

    public ImageSelectListener(Fragment context, int requestAlbum, int requestCamera) {
        mContext = context;
        mRequestAlbum = requestAlbum;
        mRequestCamera = requestCamera;
    }

    ImageSelectorPopupWindow mPopupWindow;

    @Override
    public void onClick(View v) {
        if (mPopupWindow == null) {
            if (mContext instanceof Activity) {
                mPopupWindow = new ImageSelectorPopupWindow((Activity) mContext, mRequestAlbum, mRequestCamera);
            } else if (mContext instanceof Fragment) {
                mPopupWindow = new ImageSelectorPopupWindow((Fragment) mContext, mRequestAlbum, mRequestCamera);
            }
        }
        // Covers the case where mContext is neither an Activity nor a Fragment, such as null; then
        // no popup is built and the click does nothing.
        if (mPopupWindow != null) {
            mPopupWindow.show();
        }
    }
}
