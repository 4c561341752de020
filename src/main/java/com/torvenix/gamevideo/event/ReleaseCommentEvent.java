/*
 * Has only a no-argument constructor, so a sender must call both setters; an unset field reads 0,
 * which is also a valid row index.
 */
package com.torvenix.gamevideo.event;

/**
 * 评论发表后，列表第 position 行的评论数更新为 commentNum。
 */
public class ReleaseCommentEvent {
    private int commentNum;
    private int position;

    public ReleaseCommentEvent() {
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


}
