/*
 * Implemented by a host to start playback of datas at position.
 */
package net.raltadex.service;

import java.util.List;

import net.raltadex.bean.BabyStoryBean;

/**
 * 播放故事列表中的一项（由宿主界面实现）
 */
public interface AudioPlayListener {

    void playAudio(List<BabyStoryBean> datas, int position);
}
