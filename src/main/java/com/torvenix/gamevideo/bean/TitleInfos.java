package com.torvenix.gamevideo.bean;

/**
 * A title badge handed to GvImagesView: image url, height and weight (the width) in dp.
 */
public class TitleInfos {
    private String url;
    private int height;
    private int weight;

    /**
     * Height comes before weight (the width); swapping the two ints still compiles but distorts
     * the badge.
     */
    public TitleInfos(String url, int height, int weight) {
        this.url = url;
        this.height = height;
        this.weight = weight;
    }

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }
}
