package com.torvenix.gamevideo.event;

/**
 * New comment count of the liked-videos list item at position, posted after a send.
 */
public class GVRefreshCommentFromFavoriteEvent {
    /**
     * Row index in the liked-videos list. commentNum replaces the shown count; it is not added to
     * it.
     */
    private int position;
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
