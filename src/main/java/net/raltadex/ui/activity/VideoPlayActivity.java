/*
 * Plays a video on a SurfaceView. On creation it broadcasts a pause to the audio service, reads
 * the "path" extra and registers a connectivity receiver, then waits for the surface. When
 * surfaceCreated fires, a VideoPlayer is built on that holder, handed to the receiver, wired to
 * the controller and a state listener, and started with display. Listener callbacks switch the
 * progress bar, tips text and controller on the UI thread, and errors end in one blocking dialog
 * whose button closes the activity. onDestroy unregisters the receiver and recycles the player.
 */
package net.raltadex.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import net.raltadex.R;
import net.raltadex.receiver.NetworkStateReceiver;
import net.raltadex.service.MediaService;
import net.raltadex.ui.view.videoplayer.VideoPlayer;

/**
 * 播放视频的activity
 */
public class VideoPlayActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    // 当前播放的路径
    private String mPath;
    // 渲染surface
    private SurfaceView mSurfaceView;
    // 播放器
    private VideoPlayer mVideoPlayer;
    // 播放控制器
    private MediaController mController;
    // 网络连接管理者
    private ConnectivityManager manager;
    private ProgressBar mPB;
    // 提示文本
    private TextView mTips;
    // 用来防止重复弹出退出播放的提示框
    private boolean showFlag = false;
    private IntentFilter intentFilter;
    private NetworkStateReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, asking MediaService through its pause action broadcast to
        // stop audio before the video starts; being a broadcast, nothing confirms it was received.
        pauseAudio();
        setContentView(R.layout.activity_video_play);
        initialize();

    }

    private void pauseAudio() {
        Intent intent = new Intent(MediaService.ACTION_PAUSE);
        sendBroadcast(intent);
    }

    public void initialize() {
        mPath = getIntent().getStringExtra("path");
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The receiver is created without a player; setmPlayer in surfaceCreated supplies one once
        // the surface exists.
        receiver = new NetworkStateReceiver(manager);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
        mSurfaceView = (SurfaceView) findViewById(R.id.sv_activity_video_play);
        mSurfaceView.getHolder().addCallback(this);
        // Push-buffer type lets the player draw frames onto this surface; Android deprecated this
        // setting and ignores it on newer versions.
        mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceView.setOnClickListener(this);
        mPB = (ProgressBar) findViewById(R.id.progress_video);
        mTips = (TextView) findViewById(R.id.tv_activity_videoplayer_tips);
        mController = new MediaController(this);
        // Anchoring to the surface view places the controller over the video; it is attached to
        // the player in initializePlayer.
        mController.setAnchorView(mSurfaceView);
    }

    /**
     * Surface创建完毕之后的回调
     *
     * @param holder Surface的持有者
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player is created only here because it needs a live SurfaceHolder; controller taps
        // and recycle in onDestroy both depend on this callback having run.
        mVideoPlayer = new VideoPlayer();
        mVideoPlayer.setmSurfaceHolder(holder);
        receiver.setmPlayer(mVideoPlayer);
        initializePlayer();
    }

    private void initializePlayer() {
        mVideoPlayer.setMediaController(mController);
        mVideoPlayer.setNetWorkManager(manager);
        // Most callbacks post their work through mPB so the view changes run on the UI thread,
        // whatever thread the player reports from.
        mVideoPlayer.setOnPlayStateListener(new VideoPlayer.OnPlayStateListener() {
            @Override
            public void onBlocking() {
                Log.e("onBlocking", "onBlocking");
                mPB.post(new Runnable() {
                    @Override
                    public void run() {
                        mPB.setVisibility(View.VISIBLE);
                        mTips.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onPlaying() {
                Log.e("onPlaying", "onPlaying");
                mPB.post(new Runnable() {
                    @Override
                    public void run() {
                        mPB.setVisibility(View.GONE);
                        mTips.setVisibility(View.GONE);
                        // Enables the controller once playback actually starts, leaving it alone
                        // if it is already enabled.
                        if (!mController.isEnabled()) {
                            mController.setEnabled(true);
                        }
                    }
                });

            }

            @Override
            public void onFinsh() {
                // Unlike the other callbacks this one is not posted, so the toast and finish run
                // on whichever thread the player calls it from.
                Toast.makeText(VideoPlayActivity.this, "播放完成", Toast.LENGTH_LONG).show();
                VideoPlayActivity.this.finish();
            }

            @Override
            public void onNetWorkError(final String netWorkState) {
                Log.e("onNetWorkError", "onNetWorkError");
                mPB.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayActivity.this.tipsDialog(netWorkState);
                    }
                });
            }

            @Override
            public void tipsDialog(final String tips) {
                Log.e("tipsDialog", "tipsDialog");
                mPB.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayActivity.this.tipsDialog(tips);
                    }
                });
            }

            @Override
            public void onPausing() {
                Log.e("onPausing", "onPausing");
                mPB.post(new Runnable() {
                    @Override
                    public void run() {
                        mPB.setVisibility(View.GONE);
                        mTips.setVisibility(View.GONE);
                    }
                });

            }
        });
        // A missing "path" extra leaves mPath null, so it falls back to a fixed stream address and
        // display always gets a value.
        try {
            if (mPath == null) {
                mPath = "http://devimages.apple.com/iphone/samples/bipbop/gear1/prog_index.m3u8";
            }
            mVideoPlayer.display(mPath);
        } catch (IOException e) {
            // An IOException from display is reported as an unsupported video format, and
            // confirming the dialog closes the activity.
            tipsDialog("不支持的视频格式");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sv_activity_video_play:
                // Any exception from showController, including a tap before surfaceCreated has
                // created a player, is printed and ignored.
                try {
                    mVideoPlayer.showController();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // mVideoPlayer stays null if the surface was never created, so recycle is skipped in that
        // case.
        if (mVideoPlayer != null)
            mVideoPlayer.recycle();
        mVideoPlayer = null;
        mPath = null;
        manager = null;
        super.onDestroy();
    }

    /**
     * showFlag is set before the dialog is built and never cleared, so only the first message
     * appears; later calls, such as a network error after a format error, are ignored until the
     * dialog's button finishes the activity.
     */
    public void tipsDialog(final String tips) {
        if (!showFlag) {
            showFlag = true;
            new AlertDialog.Builder(this).setCancelable(false).setMessage(tips).
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VideoPlayActivity.this.finish();
                        }
                    }).show();
        }
    }
}
