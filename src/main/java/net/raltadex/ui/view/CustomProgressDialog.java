/*
 * Builds a dialog with no title whose content is a bare ProgressBar. The constructor is private,
 * so createDialog is the only way to get one, and requestWindowFeature has to run before
 * setContentView or the window rejects it.
 */
package net.raltadex.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框: a spinning progress bar.
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }
}
