/*
 * Receives VideoPlayer's MediaPlayer events on the main thread: load failure, buffering, errors,
 * completion, info, preparation, size changes.
 */
package com.calsator.libs.widget.video;

public interface VideoPlayerListener {

    /**
     * 加载失败
     */
    void onLoadFailed();

    /**
     * 缓冲进度
     * @param percent
     */
    void onBuffering(int percent);

    void onError(int what, int extra);

    void onCompletion();

    void onInfo(int what, int extra);

    void onPrepared();

    void onVideoSizeChanged(int width, int height);

}
