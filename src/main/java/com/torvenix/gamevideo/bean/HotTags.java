package com.torvenix.gamevideo.bean;

/**
 * A tag on a video with how many users gave it (num).
 */
public class HotTags {
    private int id;
    /**
     * num is a count of users and stays 0 when the key is absent.
     */
    private int num;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
