/*
 * Carries a login token together with the user id it belongs to and two expiry values, one kept as
 * text and one as an int. The class neither checks nor converts between the two expiry values, so
 * each getter returns exactly what was last set.
 */
package com.pellanix.greendaolib.bean;

import java.io.Serializable;

/**
 * 登录凭证
 */
public class BmUserToken implements Serializable {

    private static final long serialVersionUID = 4711508153470365202L;

    private String expiredTime;
    /**
     * Primitive int, so an object made with the empty constructor reports 0 until setExpiresIn is
     * called.
     */
    private int expiresIn;
    private String token;
    private int userId;

    public BmUserToken(String expiredTime, int expiresIn, String token, int userId) {
        this.expiredTime = expiredTime;
        this.expiresIn = expiresIn;
        this.token = token;
        this.userId = userId;
    }

    public BmUserToken() {
    }

    public String getExpiredTime() {
        return this.expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public int getExpiresIn() {
        return this.expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
