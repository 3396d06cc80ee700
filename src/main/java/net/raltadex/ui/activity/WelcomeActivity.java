/*
 * Splash screen that decides where the app goes next. With stored credentials it first logs in
 * again by POST: resultCode 1 saves the returned profile through setPreservation and continues,
 * while any other code or a network error sends the user to LoginActivity. The normal path waits
 * one second in nextStep, whose posted Runnable messages the handler, which calls onSplashFinish
 * to open MainActivity or LoginActivity. Every finish fades through the overridden finish. Version
 * checking and APK install helpers sit alongside, with getThisVersion reading the installed
 * versionCode.
 */
package net.raltadex.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.bean.UserBean;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.utils.ToastUtils;

public class WelcomeActivity extends BaseActivity {


    /**
     * Root of external storage, resolved once when the activity object is constructed; update
     * looks for APK_NAME inside it.
     */
    private final String APK_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();//存放apk的路径
    private final String APK_NAME = "依儿鸭家长端.apk";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Without a saved login no request is sent, and the splash just waits its one second.
        if (User.isLogin()) {
            requestLogin();
        } else {
            nextStep();
        }
    }

    private void nextStep() {
        //延迟一秒后结束启动页
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The delayed Runnable does not finish directly; it sends message 0 to handler,
                // whose handleMessage ignores the message content and calls onSplashFinish.
                handler.sendEmptyMessage(0);
            }
        };
        handler.postDelayed(r, 1000);
    }

    private void onSplashFinish() {
        // Checked again rather than reusing the result from onCreate, so the choice reflects
        // whatever setPreservation stored through User.logIn.
        if (User.isLogin()) {
            MainActivity.start(this);
        } else {
            LoginActivity.start(this);
        }
        finish();
    }

    /*
    用已保存的账号重新登录，刷新用户信息和token
     */
    private void requestLogin() {
        StringRequest request = new VolleyStringRequest(Request.Method.POST, Const.URL.USER_LOGIN, new VolleyResponseListener() {
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                int resultCode = json.getIntValue("resultCode");
                String message = json.getString("message");
                // Only code 1 counts as success; every other code shows the server message and
                // opens the login screen, and nothing here clears the stored account.
                switch (resultCode) {
                    case 1:
                        setPreservation(json);
                        nextStep();
                        break;
                    default:
                        ToastUtils.showToast(message);
                        finish();
                        LoginActivity.start(WelcomeActivity.this);
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoginActivity.start(WelcomeActivity.this);
                finish();
                ToastUtils.showToast(R.string.network_exception);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Builds on the base request's parameters and adds roleType 1 with the saved phone
                // number and password.
                Map<String, String> params = super.getParams();
                params.put("roleType", String.valueOf(1));
                params.put("phone_number", User.getPhone());
                params.put("login_password", User.getPasw());
                return params;
            }
        };
        getVolleyRequestQueue().add(request);
    }
    /**
     * Reads only the first element of "root", so extra elements are ignored, and an empty or
     * missing array throws on getJSONObject(0). The trade password is copied from the stored
     * password, not from the response, and phone_number is read as a Long.
     */
    static void setPreservation(JSONObject json) {
        JSONArray userJson = json.getJSONArray("root");
        UserBean loginResp = new UserBean();
        loginResp.setSessionId(userJson.getJSONObject(0).getString("sessionId"));
        loginResp.setParent_face(userJson.getJSONObject(0).getString("parent_face"));
        loginResp.setParent_name(userJson.getJSONObject(0).getString("parent_name"));
        loginResp.setParent_nickname(userJson.getJSONObject(0).getString("parent_nickname"));
        loginResp.setRoleType(userJson.getJSONObject(0).getIntValue("roleType"));
        loginResp.setParent_id(userJson.getJSONObject(0).getString("parent_id"));
        loginResp.setPhone_number(userJson.getJSONObject(0).getLong("phone_number"));
        loginResp.setTrade_password(User.getPasw());
        loginResp.setTokey(userJson.getJSONObject(0).getString("token"));

        //幼儿信息
        JSONArray studentArray = userJson.getJSONObject(0).getJSONArray("studentList");
        // Stays null when the response has no "studentList", so setStudentList then receives null
        // rather than an empty list.
        java.util.ArrayList<UserBean.StudentListEntity> studentList = null;
        if(studentArray !=null){
            studentList = new java.util.ArrayList<>();
            for (Object o : studentArray
                    ) {
                UserBean.StudentListEntity listEntity;
                // A failed conversion ends the loop and keeps the entries already added; if the
                // third element fails, for example, the list holds two.
                try {
                    o = (JSONObject) o;
                    listEntity = JSON.toJavaObject((JSON) o, UserBean.StudentListEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                studentList.add(listEntity);
            }
        }


        loginResp.setStudentList(studentList);
        User.logIn(null, loginResp);
    }


    /**
     * Every finish from this activity gets the fade transition, including those in the login
     * callbacks and in onSplashFinish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Built with the main thread's looper when the activity is instantiated, so onSplashFinish
     * runs on the UI thread after the one-second delay.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onSplashFinish();
        }
    };

    /**
     * 检查版本
     */
    private void checkVersion() {

        int oldVersion = WelcomeActivity.getThisVersion(this);
        int newVersion = 0;
        String tips = "";
        String msg = " \n发现新版本：" + newVersion + " \n" +
                "升级说明：" + tips + "\n是否更新？";
        // The dialog appears only when newVersion is greater than the installed versionCode; the
        // positive button calls downFile and the negative button forwards to MainActivity.
        if (newVersion > oldVersion) {
            new AlertDialog.Builder(this).setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downFile("");
                        }
                    }).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    forward(MainActivity.class);
                }
            }).show();
        }
    }


    private void downFile(String url) {
    }

    void update() {
        File filePath = new File(APK_PATH);
        // mkdir creates only the last directory level; the intent then asks the system to view the
        // APK file with the package-archive MIME type.
        if (!filePath.isDirectory()) {
            filePath.mkdir();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath, APK_NAME)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }


    /**
     * Returns 0 when context is null or the package lookup fails, so a version comparison treats
     * that case as the oldest version.
     */
    public static int getThisVersion(Context context) {
        int currentVersionCode = 0;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager
                        .getPackageInfo(context.getPackageName(), 0);
                currentVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
        return currentVersionCode;
    }

}
