/*
 * Loads received notices from the server into a RecyclerView under a pull-to-refresh layout.
 * initView sets up the adapter, layout manager and dividers, configures the refresh layout,
 * registers a delegate and starts a refresh. The delegate's refresh callback calls loadList, which
 * builds a POST Volley request and hands it to addRequest. The response listener parses the JSON
 * and fills the adapter. The success path and the error path both end the refreshing state, so the
 * indicator stops either way.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.NotifyBean;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.raltadex.Const;
import net.raltadex.ui.adapter.NotificationAdapter;
import net.raltadex.utils.BGARefreshLayoutBuilder;
import net.raltadex.utils.HorizontalDividerItemDecoration;

public class NotifyListActivity extends BaseActivity {


    @ViewInject(R.id.list_informs)
    RecyclerView list_informs;

    @ViewInject(R.id.layout_refresh)
    BGARefreshLayout layout_refresh;

    NotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inform);
        ViewUtils.inject(this);

        initView();
    }

    private void initView() {
        adapter = new NotificationAdapter(this);
        list_informs.setAdapter(adapter);
        list_informs.setLayoutManager(new LinearLayoutManager(this));
        list_informs.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.grey_divider_thin).build());

        BGARefreshLayoutBuilder.init(this, layout_refresh, false);

        layout_refresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                loadList();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                return false;
            }
        });

        // Starting the refresh in code fires onBGARefreshLayoutBeginRefreshing, which performs the
        // first load through loadList.
        layout_refresh.beginRefreshing();
    }

    private void loadList() {

        VolleyStringRequest request = new VolleyStringRequest(Request.Method.POST,
                Const.URL.GET_RECEIVE_NOTICE_LIST,
                new VolleyResponseListener() {
                    @Override
                    public void handleJson(JSONObject result) {
                        super.handleJson(result);

                        // A resultCode of 1 fills the list. Any other code shows the server's
                        // message as a toast and leaves the adapter unchanged.
                        int resultCode = result.getInteger("resultCode");
                        String message = result.getString("message");

                        switch (resultCode) {
                            case 1:
                                JSONArray root = result.getJSONArray("root");

                                // The root array is serialised back to text and re-parsed by
                                // fastjson into NotifyBean objects.
                                List<NotifyBean> notifyBeans =
                                        JSONArray.parseArray(root.toString(), NotifyBean.class);

                                // A null or empty result still reaches setData after the toast, so
                                // the adapter receives the empty result as well.
                                if (notifyBeans == null || notifyBeans.size() == 0) {
                                    showToast("目前没有通知");
                                }

                                adapter.setData(notifyBeans);

                                break;
                            default:
                                showToast(message);
                                break;
                        }

                        // Runs after both switch branches, so refreshing stops whatever the result
                        // code.
                        layout_refresh.endRefreshing();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a Volley error the refresh only stops; no message is shown and the
                        // adapter keeps its earlier data.
                        layout_refresh.endRefreshing();
                    }
                });

        addRequest(request);
    }
}
