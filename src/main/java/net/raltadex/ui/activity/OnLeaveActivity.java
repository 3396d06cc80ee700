/*
 * Collects a leave request. The user picks a start date and an end date through date dialogs and
 * types a description, then the send button submits them. The two chooser methods store the picked
 * dates as yyyy-MM-dd strings in fields that commit reads. commit checks that both dates and the
 * text are present, sends them with the student id through volleyGet to the leave endpoint, and
 * closes the screen on success.
 */
package net.raltadex.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.bean.BaseBean;
import net.raltadex.net.RequestCallBack;
import net.raltadex.ui.view.PickDateDialog;
import net.raltadex.utils.DateUtil;
import net.raltadex.utils.ToastUtils;

public class OnLeaveActivity extends BaseActivity {

    @ViewInject(R.id.tv_start_time)
    TextView tv_satrt_time;
    @ViewInject(R.id.tv_end_time)
    TextView tv_end_time;

    @ViewInject(R.id.et_content)
    TextView et_content;

    /**
     * Both stay null until the matching dialog's confirm button is pressed, and commit treats null
     * as missing.
     */
    private String startDate;
    private String endDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_leave);
        ViewUtils.inject(this);
    }


    /**
     * One handler serves the three clickable views bound by xUtils and dispatches on the view id.
     */
    @OnClick({R.id.btn_send, R.id.layout_start_time, R.id.layout_end_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                commit();
                break;
            case R.id.layout_start_time:
                chooseStartTime();
                break;
            case R.id.layout_end_time:
                chooseEndTime();
                break;

        }
    }

    private void chooseStartTime() {
        final PickDateDialog dateDialog = new PickDateDialog(this);

        // Only the positive button changes state, so dismissing the dialog keeps the previous
        // label and startDate. The label shows the dialog's own display string, while startDate
        // holds the formatted value sent to the server.
        dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_satrt_time.setText(dateDialog.getCurrentDateString());
                        startDate = DateUtil.getFormatDateString(
                                dateDialog.getCurrentDate(), "yyyy-MM-dd");
                    }
                });

        dateDialog.show();
    }

    private void chooseEndTime() {
        // Works like chooseStartTime but writes tv_end_time and endDate.
        final PickDateDialog dateDialog = new PickDateDialog(this);

        dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_end_time.setText(dateDialog.getCurrentDateString());
                        endDate = DateUtil.getFormatDateString(
                                dateDialog.getCurrentDate(), "yyyy-MM-dd");
                    }
                });

        dateDialog.show();
    }

    private void commit() {
        String content = et_content.getText().toString();

        // Dates are checked first, so when both dates and text are missing only the date toast
        // appears.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            showToast("请输入请假时间");
        } else if (TextUtils.isEmpty(content)) {
            showToast("请输入请假内容");
        } else {
            // These keys are the parameter names the leave endpoint receives; the student id is
            // read from User.Student at send time.
            HashMap<String, String> params = new HashMap<>();
            params.put("student_id", User.Student.getStudentId());
            params.put("start_date", startDate);
            params.put("end_date", endDate);
            params.put("leave_desc", content);

            // On success a toast confirms and finish() closes the screen. The error callback does
            // nothing, so the form stays filled and can be sent again.
            volleyGet(Const.URL.ADD_LEAVE, params, BaseBean.class, new RequestCallBack() {
                        @Override
                        public void success(BaseBean bean) {
                            ToastUtils.showToast(R.string.text_success_commit);
                            finish();
                        }

                        @Override
                        public void error(VolleyError error) {

                        }
                    }
            );
        }
    }


}
