/*
 * Shows one notice. initView reads the NotifyBean passed in the intent under "notify" and copies
 * its content, publisher name and publish time into three text views.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.raltadex.R;
import net.raltadex.bean.NotifyBean;

public class NoticeDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_sender)
    TextView tv_sender;
    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        // The caller must put a Parcelable NotifyBean under "notify"; getParcelableExtra returns
        // null when the extra is absent, and the getters below need a bean.
        NotifyBean notify = getIntent().getParcelableExtra("notify");

        tv_content.setText(notify.getContent());
        tv_sender.setText(notify.getPublisher_name());
        tv_time.setText(notify.getPublish_time());
    }
}
