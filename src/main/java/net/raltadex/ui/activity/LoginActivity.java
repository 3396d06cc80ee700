/*
 * Signs the user in with a phone number and password. The click handler checks both fields and
 * posts them to the login URL with Volley. When the reply's resultCode is 1, it saves the password
 * and session and opens the main screen. Otherwise the server's message, or a network error, is
 * shown as a toast.
 */
package net.raltadex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.utils.ToastUtils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.et_login_phone)
    EditText et_login_phone;

    @ViewInject(R.id.et_login_password)
    EditText et_login_password;

    /**
     * Lets other screens open login without building the Intent themselves.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick(View v) {
        // The phone number is trimmed, but the password is used exactly as typed, so spaces in a
        // password count.
        final String phone = et_login_phone.getText().toString().trim();
        final String password = et_login_password.getText().toString();
        // If either field is empty, the handler stops here with a toast and sends no request.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.login_empty);
            return;
        }
        showProgressDialog();
        StringRequest request = new VolleyStringRequest(Request.Method.POST, Const.URL.USER_LOGIN, new VolleyResponseListener() {
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                dismissProgressDialog();
                // Any code other than 1 is a refusal, and its text is taken from "message".
                if (json.getIntValue("resultCode") == 1) {
                    // setPreservation stores the saved password as trade_password
                    User.setPasw(password);
                    // Runs after setPasw, so the password it stores is the one just typed rather
                    // than an earlier one.
                    WelcomeActivity.setPreservation(json);
                    MainActivity.start(LoginActivity.this);
                    // Finishing removes login from the back stack, so Back from the main screen
                    // does not return here.
                    finish();
                } else {
                    ToastUtils.showToast(json.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both callbacks close the progress dialog, so it comes down on success, on a
                // server refusal and on a network error.
                dismissProgressDialog();
                ToastUtils.showToast(R.string.network_exception);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Adds to the parent request's map instead of making a new one, so whatever
                // parameters it supplies are kept. roleType is always sent as "1".
                Map<String, String> params = super.getParams();
                params.put("roleType", String.valueOf(1));
                params.put("phone_number", phone);
                params.put("login_password", password);
                return params;
            }
        };
        getVolleyRequestQueue().add(request);
    }
}
