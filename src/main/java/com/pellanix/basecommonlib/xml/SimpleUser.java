package com.pellanix.basecommonlib.xml;

/**
 * An account saved on this device for quick login.
 */
public class SimpleUser {

    /**
     * Gson stores these fields by name, so renaming one drops it from saved accounts.
     */
    private String username;
    private String password;

    public SimpleUser(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
