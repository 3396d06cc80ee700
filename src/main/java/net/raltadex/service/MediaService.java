/*
 * Bound service that plays one item of a story list at a time through a MediaPlayer it creates for
 * each item. Clients bind, call setVideoPath to load a list and an index, and may attach a
 * CustomController whose buttons step through the list. The listener gets onSuccess when playback
 * starts and onError when loading or playback fails. The static initFalg decides whether a
 * prepared item starts by itself.
 */
package net.raltadex.service;

import android.app.Service;
import android.colin.mediacontroller.MediaController;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import java.util.List;

import net.raltadex.bean.BabyStoryBean;
import net.raltadex.ui.view.CustomController;

/**
 * 播放故事列表的服务。状态：0 空闲，1 准备中，3 播放中，4 暂停（准备好未播放也算暂停）。
 * 收到 "net.raltadex.pause" 广播（VideoPlayActivity 发出）时暂停。
 */
public class MediaService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final String ACTION_PAUSE = "net.raltadex.pause";

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    /**
     * 为 true 时是界面自动装入的列表，准备好后不自动播放；点击列表播放前设为 false
     */
    private static boolean initFalg = true;

    private final MediaBinder binder = new MediaBinder();
    private MediaPlayer mediaPlayer;
    private List<BabyStoryBean> playList;
    /**
     * Index into playList of the loaded item; previous and next step from it.
     */
    private int playingPos;
    /**
     * Moves IDLE -> PREPARING -> PAUSED -> PLAYING, and back to PAUSED on pause or completion; it
     * is IDLE again after stopPlayback or an error.
     */
    private int currentState = STATE_IDLE;
    /**
     * Only stored and returned here; the service itself never reads it.
     */
    private int playingState;
    private OnUpdateUIListener onUpdateUIListener;

    private final BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pause();
        }
    };

    public static void setInitFalg(boolean falg) {
        initFalg = falg;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the service's whole life and removed in onDestroy; a pause broadcast
        // while nothing is playing does nothing.
        registerReceiver(pauseReceiver, new IntentFilter(ACTION_PAUSE));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(pauseReceiver);
        stopPlayback();
        super.onDestroy();
    }

    public class MediaBinder extends Binder {
        public MediaService getService() {
            return MediaService.this;
        }
    }

    public interface OnUpdateUIListener {
        /**
         * 列表 playlist 的第 playingPos 项开始播放
         */
        void onSuccess(List<BabyStoryBean> playlist, int playingPos);

        void onError();
    }

    public void setOnPlayListener(OnUpdateUIListener listener) {
        onUpdateUIListener = listener;
    }

    public int getPlayingState() {
        return playingState;
    }

    public void setPlayingState(int playingState) {
        this.playingState = playingState;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * 装入列表并准备第 index 项
     */
    public void setVideoPath(List<BabyStoryBean> list, int index) {
        // Releases any previous player first, so only one MediaPlayer exists at a time.
        stopPlayback();
        playList = list;
        playingPos = index;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(list.get(index).getPath());
            // Returns at once; onPrepared or onError follows later.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayback();
            if (onUpdateUIListener != null) {
                onUpdateUIListener.onError();
            }
        }
    }

    public void start() {
        // Only a prepared, paused player is started; calls in IDLE or PREPARING are ignored.
        if (mediaPlayer != null && currentState == STATE_PAUSED) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if (onUpdateUIListener != null) {
                // Fires on every start, including a resume after pause, not just the first.
                onUpdateUIListener.onSuccess(playList, playingPos);
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
    }

    /**
     * 由控制条控制播放，上一首/下一首按钮切换列表项
     */
    public void setMediaController(CustomController controller) {
        controller.setMediaPlayer(new MediaController.MediaPlayerControl() {
            @Override
            public void start() {
                MediaService.this.start();
            }

            @Override
            public void pause() {
                MediaService.this.pause();
            }

            @Override
            public long getDuration() {
                // The guards limit MediaPlayer calls to states where it has a prepared source;
                // otherwise 0 is reported.
                return currentState == STATE_PLAYING || currentState == STATE_PAUSED ? mediaPlayer.getDuration() : 0;
            }

            @Override
            public long getCurrentPosition() {
                return currentState == STATE_PLAYING || currentState == STATE_PAUSED ? mediaPlayer.getCurrentPosition() : 0;
            }

            @Override
            public void seekTo(long pos) {
                if (currentState == STATE_PLAYING || currentState == STATE_PAUSED) {
                    mediaPlayer.seekTo((int) pos);
                }
            }

            @Override
            public boolean isPlaying() {
                return currentState == STATE_PLAYING;
            }
        });
        controller.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Out-of-range indexes are dropped in playAt, so next on the last item does
                // nothing.
                playAt(playingPos + 1);
            }
        });
        controller.setPreviousListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAt(playingPos - 1);
            }
        });
    }

    private void playAt(int index) {
        // For example, with 3 items an index of -1 or 3 is ignored.
        if (playList != null && index >= 0 && index < playList.size()) {
            // Clearing initFalg makes onPrepared start the new item at once.
            initFalg = false;
            setVideoPath(playList, index);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Prepared counts as paused so that start() accepts it; while initFalg is still true, the
        // item waits for an explicit start.
        currentState = STATE_PAUSED;
        if (!initFalg) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds to the beginning and stays paused, so the next start replays the same item; the
        // list does not advance.
        currentState = STATE_PAUSED;
        mp.seekTo(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlayback();
        if (onUpdateUIListener != null) {
            onUpdateUIListener.onError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
