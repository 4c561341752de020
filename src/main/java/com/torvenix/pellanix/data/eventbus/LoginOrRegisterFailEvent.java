package com.torvenix.pellanix.data.eventbus;

/**
 * Sticky event when one-key login (flag true) or registration (flag false) failed.
 */
public class LoginOrRegisterFailEvent {
    private final boolean flag;

    public LoginOrRegisterFailEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
