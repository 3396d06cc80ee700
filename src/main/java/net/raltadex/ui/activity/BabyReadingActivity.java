/*
 * Hosts two tabs, video and story, in a ViewPager and drives audio through a bound MediaService.
 * onCreate builds the fragments and adapter, then wires the tab strip, then binds the service, so
 * mediaService stays null until onServiceConnected runs. playAudio, from AudioPlayListener,
 * toggles pause and resume for the same position or loads a new one. Opening the story tab shows
 * the floating controller and starts the playlist at 0 when the service is idle. While the playing
 * state is 1, each playing position is posted on EventBus as an Integer.
 */
package net.raltadex.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.BabyStoryBean;
import net.raltadex.service.AudioPlayListener;
import net.raltadex.service.MediaService;
import net.raltadex.ui.adapter.ViewPageAdapter;
import net.raltadex.ui.fragment.BabyStoryFragment;
import net.raltadex.ui.fragment.BabyVideoFragment;
import net.raltadex.ui.view.CustomController;
import net.raltadex.ui.view.PagerSlidingTabStrip;
import net.raltadex.utils.LogUtils;
import net.raltadex.utils.ToastUtils;

public class BabyReadingActivity extends BaseActivity implements ViewPager.OnPageChangeListener,AudioPlayListener{

    @ViewInject(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @ViewInject(R.id.vp_baby_reading)
    ViewPager vp_baby_reading;

    /**
     * Index 0 is video and index 1 is story. This order must match titles and the cases in
     * onPageSelected.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept so onPageSelected can start its playlist.
     */
    private BabyStoryFragment story;

    private ViewPageAdapter adapter;
    private String[] titles = new String[2];
    CustomController controller;
    private MediaService mediaService;
    private Intent intent;
    /**
     * Position most recently loaded into the service. It starts at 0.
     */
    private int currentPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_reading);
        ViewUtils.inject(this);
        // initData must run first, because tabs.setViewPager needs the pager's adapter already
        // set.
        initData();
        initView();
        intent = new Intent(this, MediaService.class);
        bindService(intent, mConn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MediaService.setInitFalg(true);
        if (mediaService!=null){
            // Playback stops before unbinding, and only when the service had connected.
            mediaService.stopPlayback();
            unbindService(mConn);
        }
        super.onDestroy();
    }

    private void initData(){
        fragments.clear();
        story = new BabyStoryFragment();
        fragments.add(new BabyVideoFragment());
        fragments.add(story);
        titles[0] = getString(R.string.tab_baby_video);
        titles[1] = getString(R.string.tab_baby_story);
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments, titles);
        vp_baby_reading.setAdapter(adapter);

    }

    private void initView(){
        tabs.setViewPager(vp_baby_reading);
        tabs.setOnPageChangeListener(this);
        controller = new CustomController(this);
        controller.setAnimationStyle(R.style.anim_window_up_in);
        controller.setAnchorView(findViewById(R.id.activity_baby_reading));
    }
    /** Defines callbacks for service binding */
    private ServiceConnection mConn = new ServiceConnection(){

        /**
         * 在绑定后执行
         * @param name
         * @param service
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service){
            MediaService.MediaBinder binder = (MediaService.MediaBinder) service;
            mediaService = binder.getService();

            LogUtils.d("onServiceConnected 获取到mediaService=" + String.valueOf(mediaService));
            //设置监听器
            mediaService.setOnPlayListener(new MediaService.OnUpdateUIListener() {
                @Override
                public void onSuccess(List<BabyStoryBean> platlist, int playingPos) {
                    // Positions are posted only while the playing state is 1, the value playAudio
                    // sets.
                    if (mediaService.getPlayingState()==1){
                        EventBus.getDefault().post(new Integer(playingPos));
                    }
                }

                @Override
                public void onError() {
                    ToastUtils.showToast("加载失败");
                }
            });
            // The controller was built in initView before binding, so it exists by now.
            mediaService.setMediaController(controller);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("onServiceDisconnected");
        }
    };
    @Override
    public void playAudio(List<BabyStoryBean> datas,int position) {
        Log.e("play","playAudio");
        // With currentPosition 2, tapping item 2 while paused resumes it and tapping it while
        // playing pauses it. Tapping item 3, or tapping in any other state, stops playback, loads
        // the list at 3 and makes 3 current.
        mediaService.setPlayingState(1);
        if (mediaService.getCurrentState()==MediaService.STATE_PAUSED&&currentPosition==position){
            mediaService.start();
        }else if (mediaService.getCurrentState()==MediaService.STATE_PLAYING&&currentPosition==position){
            mediaService.pause();
        } else {
            mediaService.stopPlayback();
            mediaService.setVideoPath(datas, position);
            currentPosition=position;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //覆写该方法实现当页面跳转时进行的操作
    @Override
    public void onPageSelected(int position) {

        switch (position){
            case 0:
                // Hiding is skipped if the controller is not built yet.
                if (controller!= null)
                controller.hide();
                break;
            case 1:
                controller.show();
                Log.e("state","" + mediaService.getCurrentState());
                // Entering the story tab with nothing loaded starts the playlist at its first
                // item. A loaded or paused track is left alone.
                if (mediaService.getCurrentState()==MediaService.STATE_IDLE){
                    story.initPlayList(0);
                }
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
