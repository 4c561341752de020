package com.torvenix.pellanix.data.model.userinfo;

/**
 * Sticky event after a one-key registration: the new account's name and password, and the
 * registration type (empty: no registration dialog).
 */
public class OnekeyRegisterEntity {
    private final String username;
    private final String password;
    private final String registerType;

    public OnekeyRegisterEntity(String username, String password, String registerType) {
        this.username = username;
        this.password = password;
        this.registerType = registerType;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getRegisterType() {
        return registerType;
    }
}
