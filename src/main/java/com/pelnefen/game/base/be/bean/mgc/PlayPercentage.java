package com.pelnefen.game.base.be.bean.mgc;

import java.util.List;

/**
 * Trackers to call once a video has played a fraction (0..1) of its length.
 */
public class PlayPercentage {
    public double percentage;
    public List<String> urls;
    /**
     * Starts false. Set it when the urls fire so that each fraction reports once.
     */
    public boolean reported;

    public PlayPercentage(double percentage, List<String> urls) {
        this.percentage = percentage;
        this.urls = urls;
    }
}
