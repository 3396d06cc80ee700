/*
 * Starts each parameter map with User.getMemberId() under User.KEY_MEMBER_ID, but only while a
 * user is logged in.
 */
package net.raltadex.net;

import java.util.HashMap;

import net.raltadex.raltadex.User;

/**
 * 请求参数，已带上登录会话 sessionId
 */
public class VolleyParams extends HashMap<String, String> {

    public VolleyParams() {
        if (User.isLogin()) {
            put(User.KEY_MEMBER_ID, User.getMemberId());
        }
    }
}
