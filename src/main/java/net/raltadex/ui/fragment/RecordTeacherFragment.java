/*
 * Shows a teacher's record page for one date, with two sections that open and close: the
 * kindergarten's posted events and the class's photo albums. Tapping a header whose list is
 * visible hides it. Tapping a header whose list is hidden POSTs a request, and the response
 * handler fills the adapter; the list becomes visible only if the result has rows. The date field
 * is set to today at creation and changed by update(Date). Each request reads that date when it
 * builds its parameters.
 */
package net.raltadex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.bean.AlbumBean;
import net.raltadex.bean.EventBean;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.ui.activity.KindergartenAlbumActivity;
import net.raltadex.ui.activity.PostEventActivity;
import net.raltadex.ui.adapter.PostEventAdapter;
import net.raltadex.ui.adapter.PostKindergartenAlbumAdapter;
import net.raltadex.utils.DateUtil;
import net.raltadex.utils.HorizontalDividerItemDecoration;
import net.raltadex.utils.ToastUtils;

public class RecordTeacherFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Date sent as publish_date, in DateUtil.DATE_FORMAT_SIMPLE form. The header label uses a
     * different format.
     */
    String mDate;
    @ViewInject(R.id.tv_date_teacher)
    TextView tv_date_teacher;
    @ViewInject(R.id.group_event)
    TextView group_event;
    @ViewInject(R.id.group_album)
    TextView group_album;
    @ViewInject(R.id.list_event)
    RecyclerView list_event;
    @ViewInject(R.id.list_album)
    RecyclerView list_album;
    private PostEventAdapter postEventAdapter;
    private PostKindergartenAlbumAdapter albumAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_teacher, container, false);
        // Injection must run before initData and initView, because both dereference the
        // @ViewInject fields.
        ViewUtils.inject(this, view);
        initData();
        initView();
        return view;
    }

    void initData() {
        // The first fetch uses today until update(Date) replaces this value.
        mDate = DateUtil.DATE_FORMAT_SIMPLE.format(new Date());
        postEventAdapter = new PostEventAdapter(activity);
        list_event.setLayoutManager(new LinearLayoutManager(activity));
        list_event.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.grey_divider_thin).build());
        list_event.setAdapter(postEventAdapter);

        albumAdapter = new PostKindergartenAlbumAdapter(activity);
        list_album.setLayoutManager(new LinearLayoutManager(activity));
        list_album.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.grey_divider_thin).build());
        list_album.setAdapter(albumAdapter);
    }

    void initView() {
        // Only the label is set here; mDate was already set to today in initData.
        tv_date_teacher.setText(DateUtil.getTodayDateString());
        group_event.setOnClickListener(this);
        group_album.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each header works as a toggle. Hiding is local and keeps the adapter's rows. Showing
        // always refetches, so the data is fresh for the current mDate.
        switch (v.getId()) {
            case R.id.group_event:
                // 控制活动列表的显示与隐藏
                if (list_event.getVisibility() == View.VISIBLE) {
                    // Only the arrow changes back to "right"; the old rows stay in the adapter
                    // until the next successful fetch replaces them.
                    list_event.setVisibility(View.GONE);
                    group_event.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_activity, 0,
                            R.mipmap.icon_right_arrow, 0);
                } else {
                    // The list is not made visible here; that happens in the response handler, and
                    // only when the server returns at least one event.
                    getEventList();
                }
                break;
            case R.id.group_album:
                if (list_album.getVisibility() == View.VISIBLE) {
                    list_album.setVisibility(View.GONE);
                    group_album.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_album, 0, R.mipmap
                            .icon_right_arrow, 0);
                } else {
                    getAlbumList();
                }
                break;
        }
    }

    /**
     * 获取活动列表
     */
    private void getEventList() {
        StringRequest getEventRequest = new VolleyStringRequest(Request.Method.POST,
                Const.URL.GET_ACTIVITY_LIST,
                new VolleyResponseListener() {
                    @Override
                    public void handleJson(JSONObject response) {
                        super.handleJson(response);
                        Log.e(PostEventActivity.class.getSimpleName(), response.toString());
                        // fastjson's getIntValue yields 0 for a missing key. Only code 1 is
                        // handled, so any other code leaves the list, the adapter and the arrow
                        // unchanged.
                        int resultCode = response.getIntValue("resultCode");
                        switch (resultCode) {
                            case 1:
                                JSONArray array = response.getJSONArray("root");
                                List<EventBean> mDatas = JSON.parseArray(array.toJSONString(), EventBean.class);
                                // 处理活动照片
                                if (mDatas.size() > 0) {
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        if (mDatas.get(i).getPictureUrlList() != null) {
                                            // pictureUrlList holds comma-joined URLs; for example
                                            // "a.jpg,b.jpg" becomes {"a.jpg", "b.jpg"}. Entries
                                            // with a null string keep no photo array.
                                            String[] urls = mDatas.get(i).getPictureUrlList().split(",");
                                            mDatas.get(i).setEventPhotoUrls(urls);
                                        }
                                    }
                                    // Fetches start only while the list is hidden, so an empty
                                    // result leaves it hidden and shows a toast instead.
                                    list_event.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showToast("还没发布过活动哦!");
                                }
                                // The adapter gets the list even when it is empty, which clears
                                // rows left from an earlier date.
                                postEventAdapter.setAdapterData(mDatas);
                                // The arrow follows the list's visibility: down when the list is
                                // shown, right when it stays hidden.
                                group_event.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_activity, 0, list_event
                                                .getVisibility() ==
                                                View.VISIBLE ? R.mipmap.icon_down_arrow : R.mipmap.icon_right_arrow,
                                        0);
                                break;
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showToast(R.string.network_exception);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Events are looked up by the current student's kindergarten id, while albums use
                // the class id.
                Map<String, String> map = super.getParams();
                map.put("kindergarten_id", User.Student.getKindergartenId());
                map.put("publish_date", mDate);
                return map;
            }
        };
        // The request is handed to the host activity's queue; the fragment keeps no reference to
        // it.
        activity.addRequest(getEventRequest);
    }

    /**
     * 获取相册列表
     */
    public void getAlbumList() {
        StringRequest request = new VolleyStringRequest(Request.Method.POST, Const.URL.GET_ALBUM_LIST, new
                VolleyResponseListener() {
                    @Override
                    public void handleJson(JSONObject response) {
                        super.handleJson(response);
                        Log.e(KindergartenAlbumActivity.class.getSimpleName(), response.toString());
                        int result = response.getIntValue("resultCode");
                        // Unlike the event handler, the arrow refresh after this switch runs for
                        // every resultCode, not only for 1.
                        switch (result) {
                            case 1:
                                JSONArray array = response.getJSONArray("root");
                                List<AlbumBean> mAlbums = JSON.parseArray(array.toJSONString(), AlbumBean.class);
                                // 处理相册
                                if (mAlbums.size() > 0) {
                                    for (int i = 0; i < mAlbums.size(); i++) {
                                        // Same comma split as for events; for example
                                        // "x.png,y.png" gives two picture URLs.
                                        if (mAlbums.get(i).getPictureUrlList() != null) {
                                            String[] pictureUrls = mAlbums.get(i).getPictureUrlList().split(",");
                                            mAlbums.get(i).setPictureList(pictureUrls);
                                        }
                                    }
                                    // As with events, the list is shown only when the result is
                                    // non-empty; otherwise a toast appears and the list stays
                                    // hidden.
                                    list_album.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showToast("没有更多内容");
                                }
                                albumAdapter.setAdapterData(mAlbums);
                                break;
                        }
                        //显示列表 设置右边箭头和下箭头
                        group_album.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_album, 0, list_album
                                        .getVisibility() ==
                                        View.VISIBLE ? R.mipmap.icon_down_arrow : R.mipmap.icon_right_arrow,
                                0);
                    }
                }, new Response.ErrorListener() {
            // As for the event list, the list stays hidden and only a toast is shown.
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(R.string.network_exception);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = super.getParams();
                // Albums are filtered by the current student's class id and the selected date.
                map.put("class_id", User.Student.getClassId());
                map.put("publish_date", mDate);
                return map;
            }
        };
        activity.addRequest(request);

    }

    /**
     * The call is ignored before onCreateView has injected the label, and for a null date. Open
     * lists are not refetched, so they keep the previous date's rows until the header is toggled
     * again.
     */
    public void update(Date date) {
        if (tv_date_teacher != null && date != null) {
            tv_date_teacher.setText(DateUtil.getFormatDateString(date));
            // This value is read by the next request's getParams.
            mDate = DateUtil.DATE_FORMAT_SIMPLE.format(date);
        }
    }
}
