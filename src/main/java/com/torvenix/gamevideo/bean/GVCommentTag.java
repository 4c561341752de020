package com.torvenix.gamevideo.bean;

/**
 * A tag shown above a video's comments. The comment screen adds a "+" entry with id -1 that
 * opens tag adding.
 */
public class GVCommentTag {
    /**
     * -1 is kept for the "+" entry, so a real tag must never use id -1.
     */
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
