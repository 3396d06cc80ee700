/*
 * Shows today's school arrival and home return records for the logged-in student and lets a
 * guardian log either one by button or by scanning a code. getShuttleList fetches the day's
 * records, fills the header and list, and disables a button whose action type is already recorded.
 * addShuttle sends a new action and then calls getShuttleList again so the screen shows it. The
 * refresh layout's delegate also calls getShuttleList, and onResume starts a refresh, so every
 * return to this screen reloads the day.
 */
package net.raltadex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.RaltaDexApplication;
import net.raltadex.raltadex.User;
import net.raltadex.bean.BaseBean;
import net.raltadex.bean.ShuttleBean;
import net.raltadex.net.FrescoFactory;
import net.raltadex.net.RequestCallBack;
import net.raltadex.ui.adapter.GoSchoolAdapter;
import net.raltadex.utils.BGARefreshLayoutBuilder;
import net.raltadex.utils.DateUtil;
import net.raltadex.utils.ToastUtils;

/**
 * 上学放学界面
 */
public class GoSchoolActivity extends BaseActivity{

    /**
     * Disabled by getShuttleList when today's records already contain action type 1 or 4
     * respectively; no code in this class enables them again.
     */
    @ViewInject(R.id.btn_went_school) TextView mBtn_Went_School;
    @ViewInject(R.id.btn_back_home) TextView mBtn_Back_Home;

    @ViewInject(R.id.list_go_school) ListView list_go_school;

    @ViewInject(R.id.iv_baby_photo)SimpleDraweeView iv_baby_photo;
    @ViewInject(R.id.tv_baby_name)TextView tv_baby_name;
    @ViewInject(R.id.tv_baby_date)TextView tv_baby_date;
    @ViewInject(R.id.tv_baby_weekday)TextView tv_baby_weekday;
    @ViewInject(R.id.tv_baby_state)TextView tv_baby_state;

    @ViewInject(R.id.refresh) BGARefreshLayout mRefresh;

    GoSchoolAdapter adapter;

    /**
     * Request code passed to startActivityForResult when opening the scanner screen.
     */
    private final int SCAN_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_school);
        // Fields marked with @ViewInject stay null until this call, so it must run before initView
        // touches them.
        ViewUtils.inject(this);

        initView();
        getShuttleList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting the refresh fires the delegate set in initView, which calls getShuttleList, so
        // the list is requested again each time the user comes back, e.g. from the leave or
        // scanner screen.
        mRefresh.beginRefreshing();
    }

    @OnClick({R.id.btn_leave, R.id.btn_went_school, R.id.btn_scan, R.id.btn_back_home})
    public void onClick(View v) {
        // Buttons map to fixed action codes: 1 for going to school and 4 for coming home, the same
        // codes getShuttleList checks when disabling buttons.
        switch (v.getId()) {
            case R.id.btn_leave:
                onLeave();
                break;
            case R.id.btn_went_school:
                addShuttle(1);
                break;
            case R.id.btn_scan:
                scanQRCode();
                break;
            case R.id.btn_back_home:
                addShuttle(4);
                break;
        }
    }

    private void initView() {
        adapter = new GoSchoolAdapter();
        list_go_school.setAdapter(adapter);

        // The photo URL is the student's face path prefixed with Const.SERVER; photo and name are
        // set once here and are not reloaded on refresh.
        iv_baby_photo.setController(FrescoFactory.newAutoPlayAnimationsDraweeController(Const.SERVER + User.Student.getStudentFace()));
        tv_baby_name.setText(User.Student.getName());

        mRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                getShuttleList();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false means pulling up never loads more, because the day's records
                // arrive in one response.
                return false;
            }
        });

        BGARefreshLayoutBuilder.init(RaltaDexApplication.getInstance(), mRefresh, true);
    }

    private void getShuttleList() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("student_id", User.Student.getStudentId());
        // Always asks for the device's current date, formatted yyyy-MM-dd, so the list covers only
        // today.
        map.put("shuttle_date", DateUtil.getFormatDateString(new Date(), "yyyy-MM-dd"));
        volleyGet(Const.URL.GET_SHUTTLE_LIST, map, ShuttleBean.class, new RequestCallBack<ShuttleBean>() {
            @Override
            public void success(ShuttleBean bean) {
                // Only the first element of root is read, so the response must hold at least one.
                ShuttleBean.Root shuttleEntity = bean.getRoot().get(0);

                tv_baby_date.setText(shuttleEntity.getCurrent_date());
                tv_baby_weekday.setText(shuttleEntity.getWeek());
                // States 1 to 3 set a label; any other value leaves the label from the previous
                // load in place.
                switch (shuttleEntity.getState()) {
                    case 1:
                        tv_baby_state.setText("正常上课");
                    break;
                    case 2:
                        tv_baby_state.setText("放假");
                    break;
                    case 3:
                        tv_baby_state.setText("请假");
                    break;
                }
                adapter.setData(shuttleEntity.getShuttleList());
                // Every record is checked, e.g. records with types 1 and 2 disable only the
                // went-to-school button, and a type 4 record disables back-home.
                for (int i = 0; i < shuttleEntity.getShuttleList().size(); i++) {
                    int action = shuttleEntity.getShuttleList().get(i).getAction_type();
                    switch (action) {
                        case 1:
                            mBtn_Went_School.setEnabled(false);
                            break;
                        case 4:
                            mBtn_Back_Home.setEnabled(false);
                            break;
                    }
                }

                // Both callbacks end the refresh animation so the pull indicator does not stay on
                // screen.
                mRefresh.endRefreshing();
            }

            @Override
            public void error(VolleyError error) {
                // On failure the header and list keep the values from the previous successful
                // load.
                mRefresh.endRefreshing();
            }
        });
    }

    /**
     * Same mapping as the switch in getShuttleList; any code other than 1, 2 or 3 returns null.
     */
    private String getState(int state) {
        String s = null;
        switch (state) {
            case 1:
                s = "正常上课";
                break;
            case 2:
                s = "放假";
                break;
            case 3:
                s = "请假";
                break;
        }

        return s;
    }

    private void onLeave() {
        forward(OnLeaveActivity.class);
    }

    private void scanQRCode() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // The scanned text comes back in onActivityResult under the "result" extra.
        startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    /**
     * 通过扫码添加接送信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the scanned text under "result" must be an integer action type, e.g. "1"
        // submits went-to-school and "4" back-home. Non-numeric text makes parseInt throw
        // NumberFormatException, and the scan is refused as failed.
        switch (resultCode){
            case Activity.RESULT_OK:
                String actionType = data.getExtras().getString("result");
                try {
                    addShuttle(Integer.parseInt(actionType));
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("扫描失败");
                }
                break;
            case Activity.RESULT_CANCELED:
                // A cancelled scan shows the same toast as unparsable text; other result codes are
                // ignored.
                ToastUtils.showToast("扫描失败");
                break;
        }
    }

    /**
     * Sends the action code with the student's id and name; on success getShuttleList reloads, so
     * the new record appears and its button is disabled.
     */
    private void addShuttle(int action) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("student_id", User.Student.getStudentId());
        params.put("student_name", User.Student.getName());
        params.put("action_type", String.valueOf(action));
        // Shown before the request and dismissed in both callbacks, so it closes whether the
        // submission succeeds or fails.
        showProgressDialog();
        volleyGet(Const.URL.ADD_SHUTTLE, params, BaseBean.class, new RequestCallBack() {
            @Override
            public void success(BaseBean bean) {
                getShuttleList();
                showToast("提交成功");
                dismissProgressDialog();
            }

            @Override
            public void error(VolleyError error) {
                showToast("提交失败");
                dismissProgressDialog();
            }
        });
    }
}
