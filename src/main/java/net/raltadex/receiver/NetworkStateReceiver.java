/*
 * Reports loss of connectivity to the play-state listener of the VideoPlayer set through
 * setmPlayer. With no player or no listener set, broadcasts are ignored.
 */
package net.raltadex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import net.raltadex.ui.view.videoplayer.VideoPlayer;

/**
 * 网络断开时告诉正在播放的 VideoPlayer 的监听者
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final ConnectivityManager manager;
    private VideoPlayer mPlayer;

    public NetworkStateReceiver(ConnectivityManager manager) {
        this.manager = manager;
    }

    public void setmPlayer(VideoPlayer mPlayer) {
        this.mPlayer = mPlayer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No active network means disconnected; a broadcast while a network is still active does
        // nothing.
        if (manager.getActiveNetworkInfo() == null && mPlayer != null
                && mPlayer.getOnPlayStateListener() != null) {
            mPlayer.getOnPlayStateListener().onNetWorkError("网络已断开，请检查你的网络设置");
        }
    }
}
