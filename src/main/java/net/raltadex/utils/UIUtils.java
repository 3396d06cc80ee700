/*
 * Static helpers for density conversion, screen orientation and the soft keyboard, plus starting
 * the video player screen with a URL.
 */
package net.raltadex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.raltadex.ui.activity.VideoPlayActivity;

public class UIUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 1.5dp at density 1.5 is
        // 2.25 + 0.5 = 2.75, which gives 2; 1dp at density 2.75 gives 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 用 VideoPlayActivity 播放视频地址
     */
    public static void openVideo(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // The URL travels in the "path" extra.
        intent.putExtra("path", url);
        context.startActivity(intent);
    }

    public static void hideSoftInput(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
