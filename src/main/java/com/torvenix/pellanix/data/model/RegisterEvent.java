package com.torvenix.pellanix.data.model;

/**
 * Posted (sticky) after a registration: the new account and password, which the login screen
 * fills in and logs in with.
 */
public class RegisterEvent {

    /**
     * Posted sticky, so it stays until removed. A login screen opened later still receives it.
     */
    public String account;
    public String password;

    public RegisterEvent(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
