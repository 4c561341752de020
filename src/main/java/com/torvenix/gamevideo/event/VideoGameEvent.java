/*
 * Besides position it carries videoId, so a receiver can confirm the row at position still shows
 * that video before changing its count; all fields start null or 0.
 */
package com.torvenix.gamevideo.event;

/**
 * New comment count of a game's video list item at position.
 */
public class VideoGameEvent {
    private String videoId;
    private int position;
    private int commentNum;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
