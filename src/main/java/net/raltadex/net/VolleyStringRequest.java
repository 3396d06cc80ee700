/*
 * Volley string request with no retries, whose form body carries the session parameters.
 */
package net.raltadex.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import net.raltadex.raltadex.HttpConst;

/**
 * 字符串请求：参数里带上登录会话
 */
public class VolleyStringRequest extends StringRequest {

    public VolleyStringRequest(int method, String url, VolleyResponseListener listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // Zero retries: each request is tried once, waiting up to HttpConst.TIME_OUT ms.
        setRetryPolicy(new DefaultRetryPolicy(HttpConst.TIME_OUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley sends these only for methods that carry a body, such as POST; GET callers add
        // them to the URL themselves.
        return new VolleyParams();
    }
}
