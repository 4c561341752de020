package com.torvenix.gamevideo.bean;

/**
 * One of the current user's own tags, ready to give to any video.
 */
public class CommonlyTags {
    /**
     * The id is an int, while the video beans carry most of their ids as text.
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
