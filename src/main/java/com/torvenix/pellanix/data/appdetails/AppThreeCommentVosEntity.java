/*
 * Read-only serializable comment record. Both ids are long, and the creation time arrives as
 * preformatted text.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 一条游戏评论：评论人、评分（10分制）、内容、时间
 */
public class AppThreeCommentVosEntity implements Serializable {
    private long id;
    private long userId;
    private String nickname;
    private String avatar;
    /**
     * Out of 10, so halve it for a five-point scale: 8 gives 4.
     */
    private int score;
    private String content;
    private String createTimeStr;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
}
