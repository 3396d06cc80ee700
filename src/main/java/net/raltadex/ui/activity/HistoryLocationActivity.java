/*
 * Loads the logged-in student's location history once when the screen opens and lists it. loadList
 * POSTs the student's GPS id. On a success code it turns each element of the data array into a
 * bean holding a "lat,lng" string and its SysTime, appends it to datas and notifies the adapter.
 * The progress dialog is shown before the request and dismissed on both the response and error
 * paths.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.bean.BabyHistoryLoactionBean;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.ui.adapter.BabyHistoryLocationAdatper;
import net.raltadex.utils.HorizontalDividerItemDecoration;
import net.raltadex.utils.ToastUtils;

/**
 * 宝贝历史轨迹界面
 */
public class HistoryLocationActivity extends BaseActivity {

    @ViewInject(R.id.list_locaiton)RecyclerView list_location;
    BabyHistoryLocationAdatper mAdapter;
    /**
     * Handed to the adapter at construction; handleJson appends to this field and never clears it,
     * so each loadList call adds to what is already there.
     */
    List<BabyHistoryLoactionBean> datas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_history_location);
        ViewUtils.inject(this);

        initView();
        loadList();
    }

    private void initView() {
        mAdapter = new BabyHistoryLocationAdatper(this, datas);
        list_location.setAdapter(mAdapter);
        list_location.setLayoutManager(new LinearLayoutManager(this));
        // Draws a thin grey divider between rows.
        list_location.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.grey_divider_thin).build());
    }

    private void loadList() {
        showProgressDialog();

        VolleyStringRequest request = new VolleyStringRequest(Request.Method.POST, Const.Location.GET_HISTORY_DATA,
                new VolleyResponseListener(){
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // Dismissing here, after super.onResponse, closes the dialog for any
                        // response received, whatever result code it carries.
                        dismissProgressDialog();
                    }

                    @Override
                    public void handleJson(JSONObject json) {
                        super.handleJson(json);
                        // Any result other than Const.Location.SUCCESS leaves the list unchanged
                        // and shows no message.
                        int resultCode = json.getInteger("result");
                        if (resultCode == Const.Location.SUCCESS) {
                            JSONArray data = json.getJSONArray("data");
                            for (int i = 0; i < data.size(); i++) {
                                JSONObject o = data.getJSONObject(i);
                                // Coordinates are joined as text, so lat "22.5" and lng "114.1"
                                // give "22.5,114.1", paired with the record's SysTime.
                                datas.add(new BabyHistoryLoactionBean(o.getString("lat") + "," + o.getString("lng"), o.getString("SysTime")));
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // networkResponse is null when no response was received (e.g. timeout)
                int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                // A logged code of -1 marks an error that carried no HTTP status.
                Log.e("yyy", "访问网络 错误码：" + statusCode);
                ToastUtils.showToast(R.string.text_location_history_error);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = super.getParams();

                // The watch id is the logged-in student's GPS id and is added to the base
                // parameters.
                params.put("watchID", User.Student.getGpsId());
                params.put("startTime", "");
                params.put("endTime", "");

                return params;
            }
        };

        addRequest(request);
    }
}
