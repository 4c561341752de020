package com.torvenix.gamevideo.event;

/**
 * New comment count of the video open in VideoFromCommentActivity.
 */
public class VideoFromCommentEvent {
    /**
     * Carries no id or position, so it applies only to the one open video.
     */
    private int commentNum;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
