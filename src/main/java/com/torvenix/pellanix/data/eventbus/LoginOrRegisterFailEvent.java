/*
 * Event carrying one boolean set in the constructor; read it with isFlag to tell a failed login
 * from a failed registration.
 */
package com.torvenix.pellanix.data.eventbus;

/**
 * 一键登录/注册失败；flag 为 true 表示登录失败，false 表示注册失败
 */
public class LoginOrRegisterFailEvent {
    private boolean flag;

    public LoginOrRegisterFailEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
