package com.torvenix.gamevideo.event;

/**
 * Like change of a video wherever it is shown: starNum -1 means unliked, any other value liked.
 */
public class RefreshVidStarEvent {
    private String videoId;
    /**
     * -1 marks an unlike. Any other value, 0 included, means liked.
     */
    private int starNum;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }
}
