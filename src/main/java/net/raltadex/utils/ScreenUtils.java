/*
 * Takes the status bar height as the top edge of the decor view's visible display frame.
 */
package net.raltadex.utils;

import android.app.Activity;
import android.graphics.Rect;

public class ScreenUtils {

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
