/*
 * Pairs a long user id with a head icon string; the two-argument constructor sets both, while the
 * empty one leaves the id 0 and the icon null.
 */
package com.torvenix.pellanix.data.model.userinfo;

/**
 * 头像
 */
public class HeadIconEntity {

    private long userId;
    private String headIcon;

    public HeadIconEntity(long userId, String headIcon) {
        this.userId = userId;
        this.headIcon = headIcon;

    }

    public HeadIconEntity() {
    }

    /**
     * Returns the long userId, the same value getUserId gives; setUserName likewise writes userId.
     */
    public long getUserName() {
        return userId;
    }

    public void setUserName(long userId) {
        this.userId = userId;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
