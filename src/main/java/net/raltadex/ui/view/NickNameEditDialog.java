/*
 * Builds an AlertDialog around a single-line EditText. The confirm button casts the host activity
 * to NickNameInputListener and hands it the text with surrounding spaces trimmed; input of only
 * spaces arrives as an empty string. Cancel just closes the dialog. A host that does not implement
 * the interface throws ClassCastException on confirm, not when the dialog opens.
 */
package net.raltadex.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import net.raltadex.R;

/**
 * 修改昵称对话框. The host activity implements NickNameInputListener and gets the typed nickname
 * when the user confirms.
 */
public class NickNameEditDialog extends DialogFragment {

    public interface NickNameInputListener {
        void onNickNameInputComplete(String nickName);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText et_nickname = new EditText(getActivity());
        // A fixed id lets the view system save and restore the typed text when the dialog is
        // recreated, for example after rotation.
        et_nickname.setId(R.id.et_nickname);
        et_nickname.setSingleLine();
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.nickname_edit_title)
                .setView(et_nickname)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((NickNameInputListener) getActivity()).onNickNameInputComplete(et_nickname.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
