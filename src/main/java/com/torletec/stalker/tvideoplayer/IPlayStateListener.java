package com.torletec.stalker.tvideoplayer;

/**
 * 播放状态监听接口
 * 在播放状态改变时回调
 */
public interface IPlayStateListener {
    /**
     * 播放状态改变
     *
     * @param state 状态
     */
    void onPlayStateChange(int state);
}
