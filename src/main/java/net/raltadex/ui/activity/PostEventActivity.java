/*
 * Lists the kindergarten's published activities with pull-to-refresh and load-more, five items per
 * page. Both gestures go through getEventList: a refresh replaces the adapter's data and a
 * load-more appends to it. The page counter is shared state that moves inside getParams when the
 * request body is built and steps back if a load-more fails. The server's totalCount is kept in
 * serverSize to decide when nothing more is left.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.bean.EventBean;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.ui.adapter.PostEventAdapter;
import net.raltadex.utils.BGARefreshLayoutBuilder;
import net.raltadex.utils.HorizontalDividerItemDecoration;
import net.raltadex.utils.ToastUtils;

/**
 * 幼儿园活动界面
 */
public class PostEventActivity extends BaseActivity {

    @ViewInject(R.id.lv_kindergarten_activity)
    RecyclerView mEvents;
    private PostEventAdapter adapter;

    @ViewInject(R.id.layout_refresh)
    BGARefreshLayout layout_refresh;
    /**
     * 1-based number of the last requested page; the start offset sent is (page - 1) * LIMIT.
     */
    private int page = 1;
    /**
     * totalCount from the last successful reply, compared with the adapter's item count before
     * each load-more.
     */
    private int serverSize;

    private final int LIMIT = 5;
    /**
     * Optional filter, sent as publish_date only when non-empty.
     */
    private String date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kindergarten_activity);
        ViewUtils.inject(this);

        initData();
    }

    private void initData() {
        adapter = new PostEventAdapter(this);
        mEvents.setLayoutManager(new LinearLayoutManager(this));
        mEvents.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.grey_divider_thin).build());
        mEvents.setAdapter(adapter);

        BGARefreshLayoutBuilder.init(this, layout_refresh, true);
        layout_refresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                getEventList(true);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // When the adapter already holds totalCount items, a toast is shown and false is
                // returned so no load starts.
                if (serverSize == adapter.getItemCount()) {
                    ToastUtils.showToast("没有更多内容");
                    page--;
                    return false;
                }
                getEventList(false);
                return true;
            }
        });
        // Shows the refresh state and starts the first load as a refresh.
        layout_refresh.beginRefreshing();
    }


    /**
     * isRefresh decides whether the page resets and whether results replace or extend the list.
     */
    private void getEventList(final boolean isRefresh) {
        showProgressDialog();

        StringRequest request = new VolleyStringRequest(Request.Method.POST,
                Const.URL.GET_ACTIVITY_LIST,
                new VolleyResponseListener() {
                    @Override
                    public void handleJson(JSONObject json) {
                        super.handleJson(json);
                        dismissProgressDialog();
                        Log.e(PostEventActivity.class.getSimpleName(), json.toString());
                        int resultCode = json.getIntValue("resultCode");
                        switch (resultCode) {
                            // Any code other than 1 is handled like 0: both loading states end and
                            // the list stays unchanged.
                            default:
                            case 0:
                                layout_refresh.endRefreshing();
                                layout_refresh.endLoadingMore();
                                break;
                            case 1:
                                //success
                                JSONArray array = json.getJSONArray("root");
                                // totalCount must be in the reply, since the Integer is unboxed
                                // into the int field.
                                serverSize = json.getInteger("totalCount");
                                List<EventBean> mDatas = JSON.parseArray(array.toJSONString(), EventBean.class);
                                if (mDatas.size() > 0) {
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        if (mDatas.get(i).getPictureUrlList() != null) {
                                            // The comma-separated field is split into the photo
                                            // url array, so "a.jpg,b.jpg" gives two urls; items
                                            // without the field are left as they are.
                                            String[] urls = mDatas.get(i).getPictureUrlList().split(",");
                                            mDatas.get(i).setEventPhotoUrls(urls);
                                        }
                                    }
                                    if (isRefresh)
                                        adapter.setAdapterData(mDatas);
                                    else
                                        adapter.addAdapterData(mDatas);
                                } else {
                                    // An empty page only clears old items on refresh; on load-more
                                    // the existing list stays.
                                    ToastUtils.showToast("还没发布过活动哦!");
                                    if (isRefresh)
                                        adapter.clearAdapterData();
                                }
                                layout_refresh.endRefreshing();
                                layout_refresh.endLoadingMore();
                                break;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        // A failed load-more undoes the page step made in getParams so the same
                        // page is asked for next time.
                        if (!isRefresh)
                            page--;
                        layout_refresh.endRefreshing();
                        layout_refresh.endLoadingMore();
                        ToastUtils.showToast(R.string.network_exception);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = super.getParams();
                // Every request is scoped to the student's kindergarten.
                map.put("kindergarten_id", User.Student.getKindergartenId());
                if (!TextUtils.isEmpty(date)) {
                    map.put("publish_date", date);
                }
                // The page moves here, as the body is built: a refresh resets it to 1 and a
                // load-more adds one. After a refresh page is 1 and start is 0; the next load-more
                // makes page 2, start 5, limit 5.
                if (isRefresh)
                    page = 1;
                else
                    page++;
                map.put("start", String.valueOf((page - 1) * LIMIT));
                map.put("limit", String.valueOf(LIMIT));
                return map;
            }
        };
        addRequest(request);
    }
}
