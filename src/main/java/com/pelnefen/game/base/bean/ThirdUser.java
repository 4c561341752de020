/*
 * Holds a host-app user's guid, token and nickname as a plain mutable bean; every field stays null
 * until its setter is called.
 */
package com.pelnefen.game.base.bean;

/**
 * A user of the host app known to the coin-reward network.
 */
public class ThirdUser {
    private String guid;
    private String token;
    private String nickname;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
