/*
 * Replaces the account's phone number after verifying the new number by SMS. The send-captcha
 * button runs getCode, which posts the number typed in et_phone. The confirm button runs
 * replacePhone, which posts the captcha with the number from that same field and, on resultCode 1,
 * stores it in User and finishes the host activity. Both requests show the host's progress dialog
 * first and close it in the response and error handlers; other result codes show the server's
 * message.
 */
package net.raltadex.ui.fragment;

import android.colin.mediacontroller.Log;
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

public class ChangePhoneFragment extends BaseFragment {
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_captcha)
    EditText et_captcha;

    BaseActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_replace_phone, container, false);
        ViewUtils.inject(this, v);
        // The host must be a BaseActivity for the dialog and queue calls.
        mActivity = (BaseActivity) getActivity();
        return v;
    }

    @OnClick({R.id.btn_confirm, R.id.btn_send_captcha})
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_send_captcha:
                getCode();
                break;
            case R.id.btn_confirm:
                replacePhone();
                break;
        }
    }

    private void getCode() {
        final String phone = et_phone.getText().toString();
        // The captcha goes to the typed number, so an empty field stops here with a hint and sends
        // no request.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.hint_type_phone);
            return;
        }
        mActivity.showProgressDialog();
        String url = Const.URL.SEND_SMS_CAPTCHA;
        StringRequest request = new VolleyStringRequest(Request.Method.POST, url, new VolleyResponseListener() {
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                mActivity.dismissProgressDialog();
                int resultCode = json.getIntValue("resultCode");
                // Any resultCode just shows the server's message, so success and failure look
                // alike here.
                switch (resultCode) {
                    default:
                        ToastUtils.showToast(json.getString("message"));
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are logged under the tag net, then the dialog closes.
                Log.e("net", volleyError.getMessage());
                mActivity.dismissProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = super.getParams();
                param.put("phone_number", phone);
                return param;
            }
        };

        // Queued directly on the activity's Volley queue; replacePhone uses addRequest instead.
        mActivity.getVolleyRequestQueue().add(request);
    }

    private void replacePhone() {
        final String code = et_captcha.getText().toString();
        // The field is read again at confirm time, so if it was edited after the captcha was sent,
        // the new text is what gets posted.
        final String newPhone = et_phone.getText().toString();
        String url = Const.URL.MOD_PHONE_NUMBER;
        // The captcha is checked first, so when both fields are empty only the captcha hint shows.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.hint_identify_code);
            return;
        } else if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.showToast(R.string.security_center_edit_new_phone);
            return;
        }
        mActivity.showProgressDialog();
        StringRequest request = new VolleyStringRequest(Request.Method.POST, url, new VolleyResponseListener() {
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                mActivity.dismissProgressDialog();
                int resultCode = json.getIntValue("resultCode");
                switch (resultCode) {
                    case 1:
                        // User keeps the new number only after the server returns 1.
                        User.setPhone(newPhone);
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
                // Network errors close the dialog without showing a message.
                mActivity.dismissProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Starts from the base request's map and adds the captcha and number captured when
                // confirm was pressed.
                Map<String, String> param = super.getParams();
                param.put("smsCaptcha", code);
                param.put("phone_number", newPhone);
                return param;
            }
        };
        mActivity.addRequest( request);
    }
}
