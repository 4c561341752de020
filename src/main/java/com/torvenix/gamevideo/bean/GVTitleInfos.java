package com.torvenix.gamevideo.bean;

/**
 * One title badge of a user (title_infos / list_title_img): image url and its size in dp,
 * height and weight (the width) as the server sends them.
 */
public class GVTitleInfos {
    private String url;
    private int height;
    /**
     * weight holds the width, not a weight; keep the name so it still matches the sent key.
     */
    private int weight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
