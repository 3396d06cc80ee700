/*
 * Subclasses override handleJson. onResponse parses the reply text first, so a reply that is not
 * JSON throws before handleJson runs.
 */
package net.raltadex.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

/**
 * 把服务器的应答解析成JSONObject，交给handleJson
 */
public class VolleyResponseListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        handleJson(JSON.parseObject(response));
    }

    public void handleJson(JSONObject json) {
    }
}
