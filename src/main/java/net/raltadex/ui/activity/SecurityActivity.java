/*
 * Builds a three-tab security screen: a pager hosting a phone-change page and two password-change
 * pages, with a tab strip bound to it. onCreate sets the layout and injects the annotated views.
 * It then fills the fragment list and adapter before attaching them, so the adapter exists when
 * the pager and strip use it.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.ui.adapter.ViewPageAdapter;
import net.raltadex.ui.fragment.ChangePasswordByOldFragment;
import net.raltadex.ui.fragment.ChangePasswordByPhoneFragment;
import net.raltadex.ui.fragment.ChangePhoneFragment;
import net.raltadex.ui.view.PagerSlidingTabStrip;

public class SecurityActivity extends BaseActivity {

    @ViewInject(R.id.vp_security_center)
    private ViewPager vp_security_center;

    private ViewPageAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles are matched by index to the fragments added in initData, so reordering one means
     * reordering the other.
     */
    private String[] titles = {"更换手机", "手机验证码设置密码", "旧密码更换密码"};

    @ViewInject(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);
        // Runs after setContentView so the annotated fields can be found in the inflated layout.
        ViewUtils.inject(this);
        initData();
        initView();
    }

    private void initData() {
        // Clearing first keeps the list at exactly three pages if initData runs again.
        fragments.clear();
        fragments.add(new ChangePhoneFragment());
        fragments.add(new ChangePasswordByPhoneFragment());
        fragments.add(new ChangePasswordByOldFragment());

        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments, titles);
    }


    private void initView() {
        vp_security_center.setAdapter(adapter);
        // The strip is bound only after the pager has its adapter, since it builds its tabs from
        // that adapter.
        tabs.setViewPager(vp_security_center);
    }
}
