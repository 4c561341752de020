/*
 * Account record with getters only and no setters. Unlike most models here it does not implement
 * Serializable, so it cannot be passed as a Serializable extra. Most of its status fields are
 * plain int codes and the birthday is a plain string.
 */
package com.torvenix.pellanix.data.model.userinfo;

/**
 * A user's account record as the new user endpoints answer it.
 */
public class BmNewUserInfo {

    /**
     * Held as a long, so ids beyond the int range still fit.
     */
    private long userId;
    private String username;
    private int usernameStatus;
    private int passwordStatus;
    /**
     * Kept as a string; nothing here parses it into a date.
     */
    private String birthday;
    private String nickname;
    private int sex;
    private String phone;
    private String avatar;
    private int realNameAuthentication;
    private int wechatStatus;
    private int qqStatus;
    private int weiboStatus;
    private int discountPlan;

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getUsernameStatus() {
        return usernameStatus;
    }

    public int getPasswordStatus() {
        return passwordStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public int getWechatStatus() {
        return wechatStatus;
    }

    public int getQqStatus() {
        return qqStatus;
    }

    public int getWeiboStatus() {
        return weiboStatus;
    }

    public int getDiscountPlan() {
        return discountPlan;
    }
}
