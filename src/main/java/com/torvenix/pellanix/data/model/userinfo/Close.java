package com.torvenix.pellanix.data.model.userinfo;

/**
 * Posted (sticky) when another screen finishes with an account: with close set, the login screen
 * logs in with the given username and password.
 */
public class Close {

    /**
     * Public and mutable, so every receiver of the sticky event sees any change another receiver
     * makes.
     */
    public boolean close;
    public String username;
    public String password;

    public Close(boolean close, String username, String password) {
        this.close = close;
        this.username = username;
        this.password = password;
    }
}
