/*
 * Shows three record tabs, baby, parent and teacher, each a fragment in a ViewPager with a tab
 * strip, all filtered by one shared date. The date starts as now and changes through a date dialog
 * opened from the title bar's right button. Confirming it reloads only the tab on screen; the
 * other tabs reload with the current date when selected. initData must run before initView, since
 * it builds the adapter that initView attaches.
 */
package net.raltadex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.raltadex.R;
import net.raltadex.service.VideoPlayListener;
import net.raltadex.ui.adapter.ViewPageAdapter;
import net.raltadex.ui.fragment.RecordBabyFragment;
import net.raltadex.ui.fragment.RecordParentFragment;
import net.raltadex.ui.fragment.RecordTeacherFragment;
import net.raltadex.ui.view.PagerSlidingTabStrip;
import net.raltadex.ui.view.PickDateDialog;
import net.raltadex.ui.view.TitleBar;

/**
 * 动态列表界面
 */
public class RecordActivity extends BaseActivity implements VideoPlayListener, ViewPager.OnPageChangeListener {

    @ViewInject(R.id.vp_record)
    ViewPager vp_record;

    @ViewInject(R.id.title_record)
    TitleBar title_record;

    @ViewInject(R.id.tabs)
    PagerSlidingTabStrip tabs;

    /**
     * Order matches titles and the cases in onPageSelected: 0 baby, 1 parent, 2 teacher.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[3];
    private ViewPageAdapter adapter;
    private RecordBabyFragment recordBabyFragment;
    private RecordParentFragment recordParentFragment;
    private RecordTeacherFragment recordTeacherFragment;
    PickDateDialog pickDialog;
    /**
     * Date passed to each fragment's update; set to now in initData and replaced when the dialog
     * is confirmed.
     */
    private Date mDate;

    /**
     * Index of the last selected tab, used to reload that tab after a new date is picked.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ViewUtils.inject(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded only to the parent-record fragment.
        recordParentFragment.onActivityResult(requestCode, resultCode, intent);
    }

    private void initData() {
        mDate = new Date();
        fragments.clear();
        // Fragments are created once and reused if initData runs again.
        if (recordBabyFragment == null)
            recordBabyFragment = new RecordBabyFragment();
        if (recordParentFragment == null)
            recordParentFragment = new RecordParentFragment();
        if (recordTeacherFragment == null)
            recordTeacherFragment = new RecordTeacherFragment();

        fragments.add(recordBabyFragment);
        fragments.add(recordParentFragment);
        fragments.add(recordTeacherFragment);

        titles[0] = getString(R.string.tab_record_baby);
        titles[1] = getString(R.string.tab_record_parent);
        titles[2] = getString(R.string.tab_record_teacher);
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments, titles);

    }

    private void initView() {
        vp_record.setAdapter(adapter);
        tabs.setViewPager(vp_record);

        pickDialog = new PickDateDialog(this);
        pickDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked date replaces mDate, then onPageSelected reruns with the
                        // stored position so only the visible tab reloads.
                        mDate = pickDialog.getCurrentDate();
                        // 当前页刷新数据
                        // 当前fragment刷新
                        onPageSelected(position);
                    }
                });
        title_record.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.show();
            }
        });
        // Page changes reach onPageSelected through the tab strip's listener.
        tabs.setOnPageChangeListener(this);
    }

    @Override
    public void playVideo(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("path", url);
        forward(VideoPlayActivity.class, bundle);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the index first so a later date change reloads this tab; an index outside 0 to 2
        // updates nothing.
        this.position = position;
        switch (position) {
            case 0:
                recordBabyFragment.update(mDate);
                break;
            case 1:
                recordParentFragment.update(mDate);
                break;
            case 2:
                recordTeacherFragment.update(mDate);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
