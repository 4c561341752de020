/*
 * Mutable holder of a login's token and expiry with plain getters and setters; being Serializable,
 * it can go through Java serialization.
 */
package com.torvenix.pellanix.data.model.userinfo;

import java.io.Serializable;

/**
 * A login's access token and its lifetime in seconds.
 */
public class LoginResultEntity implements Serializable {
    private String accessToken;
    /**
     * Stays 0 until setExpires is called.
     */
    private int expires;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }
}
