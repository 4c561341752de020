/*
 * Pairs a user id with a head icon address. getUserName/setUserName and getUserId/setUserId read
 * and write the same userId field.
 */
package com.pellanix.greendaolib.bean;

public class HeadIconEntity {

    private long userId;//用户Id
    private String headIcon;//头像地址

    public HeadIconEntity(long userId, String headIcon) {
        this.userId = userId;
        this.headIcon = headIcon;
    }

    public HeadIconEntity() {
    }

    /**
     * Returns the numeric userId, the same value getUserId returns.
     */
    public long getUserName() {
        return userId;
    }

    public void setUserName(long userName) {
        this.userId = userName;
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
