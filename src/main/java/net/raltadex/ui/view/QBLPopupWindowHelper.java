/*
 * Holds a PopupWindow for an activity and dims the screen while it shows by adding a tagged gray
 * view to the decor view. Subclasses create mPopupWindow. show, or an override of it, calls
 * showShadowBackground, which adds the layer and registers onDismissListener. When the window is
 * dismissed, that listener removes the first view that carries the tag.
 */
package net.raltadex.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import net.raltadex.R;

public class QBLPopupWindowHelper {
    protected Activity mActivity;
    public static final String GRAY_LAYER_TAG = "Gray Layer";
    protected PopupWindow mPopupWindow;

    public QBLPopupWindowHelper(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Centres the window on the decor view; if no window has been built, nothing happens, not even
     * dimming.
     */
    public void show() {
        if (mPopupWindow != null) {
            showShadowBackground();
            mPopupWindow.showAtLocation(this.mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    /**
     * Requires a non-null mPopupWindow. Each call adds a new layer, but each dismissal removes
     * only one, so call this once per showing.
     */
    public void showShadowBackground()  {
        mPopupWindow.setOnDismissListener(onDismissListener);
        addGrayLayer();
    }

    private void addGrayLayer() {
        View grayLayer = new View(mActivity);
        grayLayer.setTag(GRAY_LAYER_TAG);
        grayLayer.setBackgroundColor(mActivity.getResources().getColor(R.color.shadow));

        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        decorView.addView(grayLayer);
    }

    protected PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            removeGrayLayer();
        }
    };

    /**
     * Returns without changes if the activity, window or decor view is missing.
     */
    private void removeGrayLayer() {
        if (null == mActivity)
            return;
        Window window = mActivity.getWindow();
        if (null == window)
            return;
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        if (null == decorView)
            return;

        View grayView = decorView.findViewWithTag(GRAY_LAYER_TAG);
        decorView.removeView(grayView);
    }
}
