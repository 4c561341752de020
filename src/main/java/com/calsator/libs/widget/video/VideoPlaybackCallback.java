package com.calsator.libs.widget.video;

/**
 * 视频播放回调
 */
public interface VideoPlaybackCallback {

    void onPrepare();

    /**
     * On a setup failure in play(), receives the exception message after a fixed prefix.
     */
    void onLoadError(String error);
    /**
     * 视频尺寸变化
     */
    void onSizeChanged(int ow, int oh);

    /**
     * 播放进度，进度增加时回调
     *
     * @param percent
     * @param last_seconds 剩余时间
     * @param all_seconds  全部时间
     */
    void onProgress(int percent, int last_seconds, int all_seconds);

    /**
     * 开始播放
     */
    void onStart();

    /**
     * 播放完成
     */
    void onEnd();

    /**
     * 暂停
     */
    void onPause();

    /**
     * 停止
     */
    void onStop();
}
