package com.pelnefen.game.base.be;

/**
 * A video ad's listener also hears playback: start, pause, completion and the video cached.
 */
public interface IVideoAdListener extends IAdListener {
    /**
     * AdManager.getVideoAd builds a rewarded video only for listeners of this type.
     */
    void onVideoStart(String platform);

    void onVideoPause(String platform);

    void onVideoComplete(String platform);

    void onVideoCache(String platform);
}
