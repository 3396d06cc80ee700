/*
 * Hosts three collection pages and plays stories through a bound MediaService. onCreate builds the
 * pages and a playback controller, then binds the service. When the service connects, the activity
 * registers a play listener and hands the service the controller. Fragments call playAudio through
 * AudioPlayListener, which starts, pauses or switches tracks depending on the service state and
 * the last position. onDestroy resets the service flag, stops playback and unbinds.
 */
package net.raltadex.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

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
import net.raltadex.ui.fragment.CollectionAudioFragment;
import net.raltadex.ui.fragment.CollectionExpertFragment;
import net.raltadex.ui.fragment.CollectionVideoFragment;
import net.raltadex.ui.view.CustomController;
import net.raltadex.ui.view.PagerSlidingTabStrip;
import net.raltadex.utils.ToastUtils;

/**
 * 我的收藏：故事、视频、专家知道；故事在MediaService里播放
 */
public class MyFavoriteActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AudioPlayListener {

    @ViewInject(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @ViewInject(R.id.vp_my_favorite)
    ViewPager vp_my_favorite;

    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[3];
    private ViewPageAdapter adapter;
    /**
     * Popup playback bar anchored to the activity container. It is shown on the first page and
     * when playback starts, and hidden on the other pages.
     */
    CustomController controller;
    /**
     * Null until onServiceConnected runs. onDestroy only stops playback and unbinds when it is
     * set.
     */
    private MediaService mediaService;
    private Intent intent;
    /**
     * Index of the story last passed to setVideoPath; starts at 0.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        ViewUtils.inject(this);
        initData();
        initView();
        intent = new Intent(this, MediaService.class);
        bindService(intent, mConn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Set back to true on leaving, the opposite of the false that playAudio sets.
        MediaService.setInitFalg(true);
        if (mediaService != null) {
            mediaService.stopPlayback();
            unbindService(mConn);
        }
        super.onDestroy();
    }

    private void initData() {
        fragments.clear();
        fragments.add(new CollectionAudioFragment());
        fragments.add(new CollectionVideoFragment());
        fragments.add(new CollectionExpertFragment());
        titles[0] = getString(R.string.tab_collection_audio);
        titles[1] = getString(R.string.tab_collection_video);
        titles[2] = getString(R.string.tab_collection_expert);
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments, titles);
    }

    private void initView() {
        vp_my_favorite.setAdapter(adapter);
        tabs.setViewPager(vp_my_favorite);
        // The listener is set on the strip rather than on the pager; onPageSelected below drives
        // the controller.
        tabs.setOnPageChangeListener(this);
        controller = new CustomController(this);
        controller.setAnimationStyle(R.style.anim_window_up_in);
        controller.setAnchorView(findViewById(R.id.ll_activity_container));
    }

    private ServiceConnection mConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MediaService.MediaBinder binder = (MediaService.MediaBinder) service;
            mediaService = binder.getService();
            mediaService.setOnPlayListener(new MediaService.OnUpdateUIListener() {
                @Override
                public void onSuccess(List<BabyStoryBean> platlist, int playingPos) {
                    // The position is posted only while the playing state is 1, the value
                    // playAudio sets. The Integer goes to any EventBus subscriber for that type.
                    if (mediaService.getPlayingState() == 1) {
                        EventBus.getDefault().post(new Integer(playingPos));
                    }
                }

                @Override
                public void onError() {
                    ToastUtils.showToast("加载失败");
                }
            });
            // The controller already exists, because initView ran in onCreate before the bind.
            mediaService.setMediaController(controller);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void playAudio(List<BabyStoryBean> datas, int position) {
        MediaService.setInitFalg(false); // 点击播放：准备好后自动播放（同 AudioAdapter）
        controller.show();
        mediaService.setPlayingState(1);
        // Three cases, e.g. with story 2 last loaded: tapping 2 while paused resumes it, and
        // tapping 2 while playing pauses it. Tapping any other story stops playback and loads the
        // list from that position.
        if (mediaService.getCurrentState() == MediaService.STATE_PAUSED && currentPosition == position) {
            mediaService.start();
        } else if (mediaService.getCurrentState() == MediaService.STATE_PLAYING && currentPosition == position) {
            mediaService.pause();
        } else {
            mediaService.stopPlayback();
            mediaService.setVideoPath(datas, position);
            // Recorded only when a new track is loaded, so the two toggle cases compare against
            // it.
            currentPosition = position;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // 故事页显示播放控制条，其他页隐藏
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            controller.show();
        } else {
            controller.hide();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
