/*
 * Receives the outcome of a request: either the parsed bean or a VolleyError.
 */
package net.raltadex.net;

import com.android.volley.VolleyError;

import net.raltadex.bean.BaseBean;

public interface RequestCallBack<T extends BaseBean> {

    void success(T bean);

    void error(VolleyError error);
}
