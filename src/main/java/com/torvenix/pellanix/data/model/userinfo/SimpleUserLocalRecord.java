/*
 * Immutable snapshot of the last login: seven strings are set once by the constructor and read
 * back through getters, with no parsing or checking of any value.
 */
package com.torvenix.pellanix.data.model.userinfo;

/**
 * The account last logged in on this device, kept so the login screen can offer it again. Empty
 * strings when there is none.
 */
public class SimpleUserLocalRecord {
    private final String username;
    private final String password;
    private final String channel;
    private final String tjId;
    private final String token;
    private final String lastLoginTime;
    /**
     * Text, unlike the numeric lifetimes of the other login types, so parse it, and expect an
     * empty string, before doing any arithmetic.
     */
    private final String expiresIn;

    /**
     * Seven String parameters in a row, so swapped arguments compile silently; keep this order in
     * every caller.
     */
    public SimpleUserLocalRecord(String username, String password, String channel, String tjId,
                                 String token, String lastLoginTime, String expiresIn) {
        this.username = username;
        this.password = password;
        this.channel = channel;
        this.tjId = tjId;
        this.token = token;
        this.lastLoginTime = lastLoginTime;
        this.expiresIn = expiresIn;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getChannel() {
        return channel;
    }

    public String getTjId() {
        return tjId;
    }

    public String getToken() {
        return token;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getExpiresIn() {
        return expiresIn;
    }
}
