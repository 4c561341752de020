package com.torvenix.pellanix.data.model.userinfo;

import java.io.Serializable;

/**
 * A renewed access token and its lifetime in seconds.
 */
public class RefreshTokenInfo implements Serializable {
    private String token;
    /**
     * Seconds: 3600 means the token lasts one hour.
     */
    private long expiresIn;

    public String getToken() {
        return token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
