/*
 * Builds a popup with camera, album and cancel buttons for picking an image, using the helper's
 * dimmed-background popup handling. Both constructors store the two request codes and then call
 * initWindow. initWindow inflates the layout, sizes the window from the visible display frame and
 * binds the button listeners. The album and camera listener classes are built from either the
 * Activity or the Fragment the caller passed. Every button dismisses the popup, and the helper's
 * dismiss listener then removes the gray layer; show places the window above any strip hidden
 * below the visible frame.
 */
package net.raltadex.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import net.raltadex.R;
import net.raltadex.listener.AlbumButtonListener;
import net.raltadex.listener.CameraButtonListener;
import net.raltadex.utils.UIUtils;

/**
 * 选择头像
 */
public class ImageSelectorPopupWindow extends QBLPopupWindowHelper {

    /**
     * Request codes handed to the album and camera listeners; they must be assigned before
     * initWindow runs because the listeners are constructed with these values.
     */
    int mRequestCamera, mRequestAlbum;

    Button mBtnCamera, mBtnLibrary, mBtnCancel;

    public ImageSelectorPopupWindow(Activity activity, int requestAlbum, int requestCamera) {
        super(activity);
        mRequestAlbum = requestAlbum;
        mRequestCamera = requestCamera;
        initWindow(activity);
    }

    public ImageSelectorPopupWindow(Fragment fragment, int requestAlbum, int requestCamera) {
        super(fragment.getActivity());
        mRequestAlbum = requestAlbum;
        mRequestCamera = requestCamera;
        initWindow(fragment);
    }

    /**
     * context is the Activity or Fragment the caller passed; any other type leaves the album and
     * camera buttons without listeners. The inflater and window always come from mActivity, which
     * for a fragment is the fragment's activity.
     */
    private void initWindow(Object context) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_image_selector, null);

        mBtnCamera = (Button) layout.findViewById(R.id.btnCamera);
        mBtnLibrary = (Button) layout.findViewById(R.id.btnLibrary);
        mBtnCancel = (Button) layout.findViewById(R.id.btnCancel);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Rect frame = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // The width uses the shorter side of the visible frame, so it is the same in both
        // orientations: a 1080x1920 frame and a 1920x1080 frame both give w = 1080, before the 24
        // dp margin is subtracted.
        int w;
        if (frame.width() < frame.height()) {
            w = frame.width();
        } else {
            w = frame.height();
        }

        int width = w - UIUtils.dip2px(mActivity, 24f);

        // The final true makes the window focusable when it is created; its height follows the
        // inflated layout.
        mPopupWindow = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        mPopupWindow.setFocusable(true);
        // A background drawable is set so a focusable PopupWindow can close on outside touches and
        // the back key, while transparency leaves only the layout's own views visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (context instanceof Activity) {
            mBtnLibrary.setOnClickListener(new AlbumButtonListener((Activity) context, mRequestAlbum) {
                @Override
                public void onClick(View view) {
                    // Dismissing before super.onClick closes the popup and its gray layer before
                    // the album action starts; the other three handlers follow the same order.
                    dismiss();
                    super.onClick(view);
                }
            });

            mBtnCamera.setOnClickListener(new CameraButtonListener((Activity) context, mRequestCamera) {
                @Override
                public void onClick(View view) {
                    dismiss();
                    super.onClick(view);
                }
            });
        } else if (context instanceof Fragment) {
            mBtnLibrary.setOnClickListener(new AlbumButtonListener((Fragment) context, mRequestAlbum) {
                @Override
                public void onClick(View view) {
                    dismiss();
                    super.onClick(view);
                }
            });

            mBtnCamera.setOnClickListener(new CameraButtonListener((Fragment) context, mRequestCamera) {
                @Override
                public void onClick(View view) {
                    dismiss();
                    super.onClick(view);
                }
            });
        }
    }

    /**
     * Replaces the helper's centred placement with a bottom-anchored one; showShadowBackground
     * runs first and relies on initWindow having created mPopupWindow.
     */
    @Override
    public void show() {
        showShadowBackground();
        if (mPopupWindow != null && mActivity != null) {
            View view = mActivity.getWindow().getDecorView();
            int decorHeight = view.getHeight();//这是Activity的android元素最顶层布局的高度
            Rect rect = new Rect();
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // For example, a decor view 1920 px tall whose visible frame ends at 1776 gives y =
            // 144, so the popup sits just above the hidden strip instead of behind it.
            int y = decorHeight - rect.bottom;//可见区域下方被遮挡的高度
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, y);
        }
    }
}
