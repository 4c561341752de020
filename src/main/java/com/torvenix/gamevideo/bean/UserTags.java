package com.torvenix.gamevideo.bean;

/**
 * A tag the current user gave the video.
 */
public class UserTags {
    /**
     * Unlike HotTags there is no num; there is one entry per tag the user gave.
     */
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
