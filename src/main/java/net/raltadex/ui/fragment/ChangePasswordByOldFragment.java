/*
 * Changes the password by posting the old and new passwords to the server. The confirm button runs
 * replacePassword, which checks both fields, shows the host activity's progress dialog and queues
 * a POST; the response and error handlers both close the dialog. On a resultCode of 1, the new
 * password is stored in User and the host activity finishes. Any other code shows the server's
 * message.
 */
package net.raltadex.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Map;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.ui.activity.BaseActivity;
import net.raltadex.utils.ToastUtils;

public class ChangePasswordByOldFragment extends BaseFragment {
    @ViewInject(R.id.et_old)
    EditText et_old;
    @ViewInject(R.id.et_new)
    EditText et_new;
    BaseActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_password, container, false);
        ViewUtils.inject(this, v);
        // The host must be a BaseActivity, because the dialog, request queue and finish calls
        // below all go through it.
        mActivity = (BaseActivity) getActivity();
        return v;
    }

    @OnClick(R.id.btn_confirm)
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                replacePassword();
                break;
        }
    }

    private void replacePassword() {

        final String oldPass = et_old.getText().toString();
        final String newPass = et_new.getText().toString();
        // The old password is checked first, so when both fields are empty only the old-password
        // hint appears.
        if (TextUtils.isEmpty(oldPass)) {
            ToastUtils.showToast(R.string.hint_type_old_password);
            return;
        } else if (TextUtils.isEmpty(newPass)) {
            ToastUtils.showToast(R.string.hint_new_password);
            return;
        }
        mActivity.showProgressDialog();
        String url = Const.URL.MOD_PASS;
        StringRequest request = new VolleyStringRequest(Request.Method.POST, url, new VolleyResponseListener() {
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                mActivity.dismissProgressDialog();
                // resultCode 1 is the only success value handled. getIntValue yields 0 when the
                // key is missing, which falls to the message branch.
                int resultCode = json.getIntValue("resultCode");

                switch (resultCode) {

                    case 1:
                        User.setPasw(newPass);
                        ToastUtils.showToast(R.string.text_success_commit);
                        mActivity.finish();
                        break;

                    default:
                        ToastUtils.showToast(json.getString("message"));
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors only close the dialog; the user sees no message.
                mActivity.dismissProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the body. It starts from the base request's map
                // and adds the two passwords captured at click time.
                Map<String, String> param = super.getParams();
                param.put("old_password", oldPass);
                param.put("new_password", newPass);
                return param;
            }
        };
        mActivity.addRequest(request);
    }
}
