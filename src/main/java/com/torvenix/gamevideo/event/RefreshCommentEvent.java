package com.torvenix.gamevideo.event;

/**
 * New comment count of the feed video at position, posted by the comment screen after a send.
 */
public class RefreshCommentEvent {
    private int position;
    /**
     * Feed row index. commentNum is the new total to show, not an increment.
     */
    private int commentNum;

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
