/*
 * Implemented by a host to start playback of the given video path.
 */
package net.raltadex.service;

/**
 * 播放一个视频地址（由宿主界面实现）
 */
public interface VideoPlayListener {

    void playVideo(String path);
}
