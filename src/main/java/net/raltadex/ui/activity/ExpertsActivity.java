/*
 * Hosts two expert pages in a ViewPager with a tab strip above it. initData builds the two
 * fragments, their titles and the adapter. initView then attaches that adapter to the pager and
 * the pager to the strip, so the two methods must run in that order.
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
import net.raltadex.ui.fragment.ExpertKnowsFragment;
import net.raltadex.ui.fragment.ExpertVideoFragment;
import net.raltadex.ui.view.PagerSlidingTabStrip;

/**
 * 育儿专家：专家视频、专家知道
 */
public class ExpertsActivity extends BaseActivity {

    @ViewInject(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @ViewInject(R.id.vp_experts)
    ViewPager vp_experts;

    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[2];
    private ViewPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experts);
        ViewUtils.inject(this);
        initData();
        initView();
    }

    private void initData() {
        // Clearing keeps the list to exactly these two fragments; fragments[i] is shown under
        // titles[i].
        fragments.clear();
        fragments.add(new ExpertVideoFragment());
        fragments.add(new ExpertKnowsFragment());
        titles[0] = getString(R.string.tab_expert_video);
        titles[1] = getString(R.string.tab_expert_knows);
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments, titles);
    }

    private void initView() {
        vp_experts.setAdapter(adapter);
        // The strip is attached after the pager has its adapter, so the pager already holds its
        // pages and titles.
        tabs.setViewPager(vp_experts);
    }
}
