/*
 * Carries a position, a bmdNum and a videoId through setters; the ints start at zero and videoId
 * at null, so receivers see null unless the sender sets it.
 */
package com.torvenix.gamevideo.event;

/**
 * 刷新视频列表打赏事件
 */

public class VideoGameShangEvent {

    private int position;

    private int bmdNum;
    /**
     * Identifies the video itself, alongside the list position, for whoever receives the event.
     */
    private String videoId;

    public int getPosition() {
        return position;
    }

    public int getBmdNum() {
        return bmdNum;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBmdNum(int bmdNum) {
        this.bmdNum = bmdNum;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
