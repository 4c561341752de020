/*
 * Serializable login result that holds the access token string and an int expiry value, filled
 * through the constructor or the setters.
 */
package com.pellanix.greendaolib.bean;

import java.io.Serializable;

/**
 * 登录结果的凭证和有效期
 */
public class LoginResultEntity implements Serializable {

    private static final long serialVersionUID = 1832756364072650214L;

    private String accessToken;
    /**
     * Primitive int, so an object built with the empty constructor reports 0 until setExpires is
     * called.
     */
    private int expires;

    public LoginResultEntity(String accessToken, int expires) {
        this.accessToken = accessToken;
        this.expires = expires;
    }

    public LoginResultEntity() {
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpires() {
        return this.expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

}
