package com.torletec.stalker.tvideoplayer;

/**
 * 进度更新监听接口
 */
public interface IUpdateListener {
    /**
     * 更新播放位置
     *
     * @param position 当前位置
     * @param duration 总时长
     */
    void updatePosition(String position, String duration);

    /**
     * 更新播放进度
     *
     * @param progress 当前进度
     */
    void updateProgress(int progress);
}
