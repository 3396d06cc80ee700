/*
 * Lists the class's album posts page by page, with an optional publish-date filter chosen from the
 * title bar. Pull-to-refresh and the date dialog call getAlbumList with isRefreh true, which
 * resets page to 1 and replaces the adapter data. Pull-up calls it with false, which advances page
 * and appends. The page number changes inside getParams when the request builds its parameters,
 * and the error listener steps it back after a failed load-more. serverSize, taken from the
 * server's totalCount, decides when pull-up stops asking for more.
 */
package net.raltadex.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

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
import net.raltadex.raltadex.RaltaDexApplication;
import net.raltadex.raltadex.User;
import net.raltadex.bean.AlbumBean;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.ui.adapter.PostKindergartenAlbumAdapter;
import net.raltadex.ui.view.PickDateDialog;
import net.raltadex.ui.view.TitleBar;
import net.raltadex.utils.BGARefreshLayoutBuilder;
import net.raltadex.utils.DateUtil;
import net.raltadex.utils.HorizontalDividerItemDecoration;
import net.raltadex.utils.ToastUtils;

// 园所展示
public class KindergartenAlbumActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.layout_refresh)BGARefreshLayout layout_refresh;
    @ViewInject(R.id.lv_kindergarten_album)RecyclerView events;
    PostKindergartenAlbumAdapter mAdapter;

    @ViewInject(R.id.title_bar)TitleBar title_bar;


    /**
     * 1-based page; getParams turns it into an offset, e.g. page 3 gives start (3 - 1) * 5 = 10
     * with limit 5.
     */
    private int page = 1;
    /**
     * Total count from the last successful response, compared with the adapter's item count to
     * find the end of the list.
     */
    private int serverSize;
    private final int LIMIT = 5;
    /**
     * Publish-date filter; while it is empty no publish_date parameter is sent. Once the dialog
     * sets it, it stays, so later refreshes and loads use the same filter.
     */
    private String date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kindergarten_album);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        mAdapter = new PostKindergartenAlbumAdapter(this);
        events.setLayoutManager(new LinearLayoutManager(this));
        events.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.grey_divider_thin).build());
        events.setAdapter(mAdapter);

        // The title bar's right button opens the date picker in onClick.
        title_bar.setRightListener(this);

        BGARefreshLayoutBuilder.init(RaltaDexApplication.getInstance(), layout_refresh, true);
        layout_refresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                getAlbumList(date, true);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                boolean loadMore = false;
                // When the adapter already shows as many items as totalCount reported, e.g. 10 of
                // 10, no request is sent and false tells the layout no load is running.
                if(mAdapter.getItemCount() == serverSize){
                    ToastUtils.showToast("没有更多内容");
                    page --;
                }else {
                    getAlbumList(date, false);
                    // Returning true keeps the loading indicator running until handleJson or the
                    // error listener calls endLoadingMore.
                    loadMore = true;
                }
                return loadMore;
            }
        });

        // Starts the first load through the delegate above; onCreate does not call getAlbumList
        // directly.
        layout_refresh.beginRefreshing();
    }

    @Override
    public void onClick(View view) {
        PickDateDialog dateDialog = new PickDateDialog(this);
        dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen day is saved in the field before loading, so later pull-refreshes and
                // load-mores keep this filter.
                date = DateUtil.DATE_FORMAT_SIMPLE.format(dateDialog.getCurrentDate());
                getAlbumList(date, true);
            }
        });
        dateDialog.show();
    }

    private void getAlbumList(final String date, boolean isRefreh) {
        StringRequest request = new VolleyStringRequest(Request.Method.POST, Const.URL.GET_ALBUM_LIST, new VolleyResponseListener(){
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);

                Log.e(KindergartenAlbumActivity.class.getSimpleName(), json.toString());

                // getIntValue yields 0 when the key is absent, which takes the same path as code
                // 0.
                int result = json.getIntValue("resultCode");
                switch (result) {
                    // Code 0, or any other code but 1, stops both indicators and leaves the list data
                    // unchanged.
                    default:
                    case 0:
                        layout_refresh.endRefreshing();
                        layout_refresh.endLoadingMore();
                        break;
                    case 1:
                        // Stored for the load-more check, which compares it with the adapter's
                        // item count.
                        serverSize = json.getInteger("totalCount");
                        JSONArray array = json.getJSONArray("root");
                        List<AlbumBean> mAlbums = JSON.parseArray(array.toJSONString(), AlbumBean.class);
                        if (mAlbums.size() > 0) {
                            for (int i = 0; i < mAlbums.size(); i++) {
                                if(mAlbums.get(i).getPictureUrlList() != null) {
                                    // pictureUrlList is a comma-separated string, e.g.
                                    // "a.jpg,b.jpg" becomes a two-element array; posts whose list
                                    // is null get no array.
                                    String[] pictureUrls = mAlbums.get(i).getPictureUrlList().split(",");
                                    mAlbums.get(i).setPictureList(pictureUrls);
                                }
                            }

                            // A refresh replaces the list, while a load-more appends this page
                            // after the existing items.
                            if(isRefreh){
                                mAdapter.setAdapterData(mAlbums);
                            }else {
                                mAdapter.addAdapterData(mAlbums);
                            }
                        }else {
                            // An empty page on refresh clears old items, e.g. after picking a date
                            // with no posts; on load-more the items already shown stay.
                            if (isRefreh)
                                mAdapter.clearAdapterData();
                          ToastUtils.showToast("没有更多内容");
                        }
                        layout_refresh.endLoadingMore();
                        layout_refresh.endRefreshing();
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load-more asks the same page again next time.
                if (!isRefreh)
                    page --;
                layout_refresh.endRefreshing();
                layout_refresh.endLoadingMore();
                ToastUtils.showToast(R.string.network_exception);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = super.getParams();

                map.put("class_id", User.Student.getClassId());
                // Uses the date passed in, which shadows the field of the same name.
                if (!TextUtils.isEmpty(date)) {
                    map.put("publish_date", date);
                }

                // page is updated here rather than in getAlbumList, so its new value is set when
                // the request builds its parameters.
                if(isRefreh){
                    page = 1;
                }else {
                    page ++;
                }
                map.put("start", String.valueOf((page - 1) * LIMIT));
                map.put("limit", String.valueOf(LIMIT));

                return map;
            }
        };

        addRequest(request);
    }
}
