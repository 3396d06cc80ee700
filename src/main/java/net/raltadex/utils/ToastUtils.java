/*
 * Shows short toasts through the application instance's context, and a dialog whose fixed message
 * reports success or failure.
 */
package net.raltadex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import net.raltadex.raltadex.RaltaDexApplication;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(RaltaDexApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(RaltaDexApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示（模拟的）支付结果
     */
    public static void showPayResult(Activity activity, boolean success) {
        // The dialog needs an Activity context, unlike the toasts; a null button listener just
        // closes the dialog when the button is tapped.
        new AlertDialog.Builder(activity)
                .setMessage(success ? "支付成功" : "支付失败")
                .setPositiveButton("确定", null)
                .show();
    }
}
