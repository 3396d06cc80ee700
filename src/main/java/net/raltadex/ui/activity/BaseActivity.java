/*
 * Base for the app's screens. It lazily creates one progress dialog and one Volley queue per
 * activity, wraps GET calls that decode the JSON reply into a BaseBean subclass, and provides
 * toast and navigation helpers. volleyGet routes every reply through showToast and the caller's
 * RequestCallBack. onDestroy dismisses the dialog and stops the queue, so subclasses that call
 * super.onDestroy get that cleanup.
 */
package net.raltadex.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.bean.BaseBean;
import net.raltadex.net.RequestCallBack;
import net.raltadex.net.VolleyParams;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.ui.view.CustomProgressDialog;

/**
 * 所有界面的基类：进度框、Volley请求队列、提示和跳转
 */
public class BaseActivity extends FragmentActivity {

    private Dialog progressDialog;
    private RequestQueue requestQueue;

    public void showProgressDialog() {
        // Created on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public RequestQueue getVolleyRequestQueue() {
        if (requestQueue == null) {
            // 与 Volley.newRequestQueue 相同（HurlStack），但不经过它引用的 Apache HttpClient
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // Starts the dispatcher threads; a queue that has not been started never sends
            // requests.
            requestQueue.start();
        }
        return requestQueue;
    }

    public void addRequest(Request<?> request) {
        getVolleyRequestQueue().add(request);
    }

    /**
     * GET 请求：参数（和 sessionId）放在查询串里，应答解析成 cls；
     * 只有服务器接受（resultCode 为 1）才回调 success，否则提示服务器的 message 并回调 error
     */
    public <T extends BaseBean> void volleyGet(String url, Map<String, String> params, final Class<T> cls,
                                               final RequestCallBack<T> callBack) {
        // Session fields go in first, then caller params on top, so a caller key with the same
        // name replaces them; params may be null.
        Map<String, String> all = new VolleyParams();
        if (params != null) {
            all.putAll(params);
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            // Each pair is URL-encoded into the query string, so a=1 and b=x y become
            // ?a=1&b=x%20y.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        addRequest(new VolleyStringRequest(Request.Method.GET, builder.build().toString(), new VolleyResponseListener() {
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                // The JSONObject is turned back into text so that fastjson can bind it to cls.
                T bean = JSON.parseObject(json.toJSONString(), cls);
                if (bean.isSuccess()) {
                    callBack.success(bean);
                } else {
                    // A rejected reply shows the server's message and reaches error wrapped in a
                    // VolleyError, so callers see both kinds of failure through one path.
                    showToast(bean.message);
                    callBack.error(new VolleyError(bean.message));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures, including timeouts, show a generic network message instead.
                showToast(getString(R.string.network_exception));
                callBack.error(error);
            }
        }));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void forward(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void forward(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 返回 View（代码按旧版 SDK 写成：findViewById 作为 View 参数传递）
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (requestQueue != null) {
            // Stops the queue's dispatcher threads along with the activity.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
