package com.torvenix.gamevideo.bean;

/**
 * A title badge in the reward records (list_title_img): image url and size.
 */
public class ListTitleImg {
    private String url;
    private int height;
    /**
     * weight holds the width. This has the same shape as GVTitleInfos and TitleInfos but is a
     * separate type.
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
