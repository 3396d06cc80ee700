/*
 * Streams a video from a URL onto a SurfaceHolder through one MediaPlayer, drives a
 * MediaController from that player, and reports playing, buffering, network errors and finishing
 * to an OnPlayStateListener. setMediaController must come before setOnPlayStateListener, because
 * setting the listener runs initializePlayer, which wires the controller. display reads
 * netWorkManager without a null check, so setNetWorkManager must also come first. initializePlayer
 * starts a thread that polls every 300 ms. That thread shares looppingFlag, playerstate and
 * currentPostion with the controller callbacks, seekTo and the MediaPlayer callbacks. Completion
 * goes through recycle, while onError frees the player itself.
 */
package net.raltadex.ui.view.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.MediaController;

import java.io.IOException;

import net.raltadex.raltadex.RaltaDexApplication;

/**
 * 视频播放控制器
 */
public class VideoPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private MediaPlayer mMediaPlayer;
    private MediaController mediaController;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Last position in milliseconds recorded by the poll thread; each tick compares it with the
     * player's position, and seekTo's two-second check reuses it.
     */
    private int currentPostion;// 视频当前播放位置
    /**
     * Set true by the poll thread once the position has moved while a listener is present; recycle
     * and onError clear it, and it gates the controller's duration, position and isPlaying reads.
     */
    private boolean playerstate = false;// 播放状态标识
    private OnPlayStateListener onPlayStateListener;// 状态监听回调
    private Thread loop;
    private ConnectivityManager netWorkManager;

    /**
     * Keeps the poll thread looping and allows seeks; cleared by recycle, onError and an
     * IllegalStateException in the poll thread, and set again by initializePlayer and onPrepared.
     */
    private boolean looppingFlag = true;

    public void setNetWorkManager(ConnectivityManager netWorkManager) {
        this.netWorkManager = netWorkManager;
    }

    public OnPlayStateListener getOnPlayStateListener() {
        return onPlayStateListener;
    }

    public int getCurrentPostion() {
        return currentPostion;
    }

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
        // Each call builds a new MediaPlayer and starts another poll thread.
        initializePlayer();
    }

    public VideoPlayer() {
        super();
    }

    /**
     * 初始化视频控制器
     */
    public void initializePlayer() {
        // Must be true before the thread starts, or the while loop would exit at once after an
        // earlier recycle or error.
        looppingFlag = true;
        mMediaPlayer = new MediaPlayer();
        loop = new Thread(new Runnable() {
            @Override
            public void run() {
                while (looppingFlag) {
                    SystemClock.sleep(300);
                    try {
                        MediaPlayer player = mMediaPlayer;// read once: recycle and onError clear it on the main thread
                        if (player != null && player.isPlaying()) {
                            // A changed position means playback is advancing, e.g. 1200 on the
                            // last tick and 1500 now gives onPlaying and stores 1500; an unchanged
                            // position while isPlaying is true means it is stalled.
                            if (currentPostion != player
                                    .getCurrentPosition()) {// 比较当前播放位置与之前位置是否相等，不相等就是在播放中
                                if (onPlayStateListener != null) {
                                    playerstate = true;
                                    currentPostion = player
                                            .getCurrentPosition();
                                    onPlayStateListener.onPlaying();
                                }
                            } else {
                                if (onPlayStateListener != null
                                        && player.isPlaying()) {
                                    // Fetched from the application when it was never set or was
                                    // dropped by recycle.
                                    if (netWorkManager == null)
                                        netWorkManager = (ConnectivityManager) RaltaDexApplication
                                                .getInstance()
                                                .getSystemService(
                                                        Context.CONNECTIVITY_SERVICE);
                                    // With no active network a stall is reported as a network
                                    // error, otherwise as buffering through onBlocking.
                                    if (netWorkManager.getActiveNetworkInfo() == null) {
                                        onPlayStateListener
                                                .onNetWorkError("网络已断开，请检查你的网络设置");
                                    } else {
                                        onPlayStateListener.onBlocking();
                                    }
                                }
                            }
                        }
                    } catch (IllegalStateException e) {
                        // Stops polling for good and shows a tip; this thread is not restarted
                        // unless initializePlayer runs again.
                        looppingFlag = false;
                        onPlayStateListener.tipsDialog("非法状态");
                    }
                }
            }
        });
        loop.start();
        // These callbacks read the mMediaPlayer field on each call, so they act on whichever
        // player is current, or do nothing once it is null.
        mediaController.setMediaPlayer(new MediaController.MediaPlayerControl() {

            @Override
            public void start() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                }
            }

            @Override
            public void pause() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                }
            }

            @Override
            public int getDuration() {
                // Duration and position read 0 until the poll thread has seen the position move
                // once, and again after recycle or onError.
                if (playerstate) {
                    return mMediaPlayer.getDuration();
                }
                return 0;
            }

            @Override
            public int getCurrentPosition() {
                if (playerstate) {
                    return mMediaPlayer.getCurrentPosition();
                }
                return 0;
            }

            @Override
            public void seekTo(int pos) {
                if (mMediaPlayer != null && looppingFlag) {
                    mMediaPlayer.seekTo(pos);
                }
            }

            @Override
            public boolean isPlaying() {
                // Reports playing only when polling is alive, the poll thread has seen movement,
                // and the player itself says it is playing.
                return looppingFlag && playerstate && mMediaPlayer.isPlaying() ? mMediaPlayer
                        .isPlaying() : false;
            }

            @Override
            public int getBufferPercentage() {
                // No buffering progress is reported to the controller, and getAudioSessionId
                // likewise returns 0.
                return 0;
            }

            @Override
            public boolean canPause() {
                return mMediaPlayer != null ? true : false;
            }

            @Override
            public boolean canSeekBackward() {
                return mMediaPlayer != null ? true : false;
            }

            @Override
            public boolean canSeekForward() {
                return mMediaPlayer != null ? true : false;
            }

            @Override
            public int getAudioSessionId() {
                return 0;
            }
        });
        // This class leaves the controller disabled after wiring it.
        mediaController.setEnabled(false);
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    public void setmSurfaceHolder(SurfaceHolder mSurfaceHolder) {
        this.mSurfaceHolder = mSurfaceHolder;
    }

    /**
     * 播放视频
     *
     * @param url 地址
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    public void display(String url) throws IOException {
        Log.e("视屏地址", url);
        // With no active network nothing is prepared and only the listener is told.
        if (netWorkManager.getActiveNetworkInfo() == null) {
            onPlayStateListener.onNetWorkError("网络已断开，请检查你的网络设置");
        } else {
            // Without a player or a surface the call does nothing and gives no signal.
            if (mMediaPlayer != null && mSurfaceHolder != null) {

                mMediaPlayer.setDataSource(url);
                mMediaPlayer.setDisplay(mSurfaceHolder);
                // Listeners are attached before prepareAsync so the prepared, error and completion
                // callbacks cannot be missed.
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnPreparedListener(this);
                // Returns at once; playback starts later in onPrepared.
                mMediaPlayer.prepareAsync();
            }
        }
    }

    /**
     * 拖动视频
     *
     * @param pos
     */
    public void seekTo(final int pos) {
        // Watchdog: two seconds after the seek, if the player's position still equals the last
        // polled position, it seeks to that position again, e.g. polled 5000 and still at 5000
        // gives seekTo(5000).
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(2000);
                if (looppingFlag && currentPostion == mMediaPlayer.getCurrentPosition()) {
                    mMediaPlayer.seekTo(currentPostion);
                }
            }
        }).

                start();
        // The requested seek itself happens at once, and only while polling is alive.
        if (looppingFlag) {
            mMediaPlayer.seekTo(pos);
        }
    }

    @

    Override
    public void onCompletion(MediaPlayer mp) {
        // Completion goes through recycle, so the listener receives onFinsh.
        recycle();
    }

    @

    Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Stop polling, refused seeks and the controller's reads first, then free and drop the player.
        looppingFlag = false;
        playerstate = false;
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        // An unknown error with an IO extra is reported as a network loss; error codes matched by
        // neither check reach the listener with no message.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN
                && extra == MediaPlayer.MEDIA_ERROR_IO)
            onPlayStateListener.onNetWorkError("网络已断开，请检查你的网络设置");
        if (what == -38
                || what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            onPlayStateListener.tipsDialog("未知错误");
        }
        // Returning true keeps MediaPlayer from also calling onCompletion on the released player.
        return true;
    }

    @

    Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // Re-enables seeks and polling state once playback has begun.
        looppingFlag = true;
    }

    public void showController() {
        mediaController.show();
    }

    /**
     * 回收资源
     */
    public void recycle() {
        // Cleared first so the poll thread exits, seeks are refused and the controller reads 0,
        // even if reset or release throws.
        looppingFlag = false;
        playerstate = false;
        try {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            // The player and netWorkManager are dropped; a later display needs setNetWorkManager
            // and initializePlayer again.
            mMediaPlayer = null;
            netWorkManager = null;
        } catch (Exception e) {

        } finally {
            // Runs even when reset or release throws, so the listener is always told playback
            // ended.
            onPlayStateListener.onFinsh();
        }
    }

    /**
     * Callbacks come from the poll thread as well as from MediaPlayer callbacks, so
     * implementations may be called off the main thread.
     */
    public interface OnPlayStateListener {
        public void onPlaying();// 播放中

        public void onBlocking();// 视频缓冲中

        public void onPausing();// 暂停中

        public void onNetWorkError(String msg);// 网络错误

        public void onFinsh();// 播放完成

        public void tipsDialog(String tips);// 提示信息
    }
}
