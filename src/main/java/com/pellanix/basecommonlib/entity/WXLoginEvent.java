package com.pellanix.basecommonlib.entity;

/**
 * Result of a WeChat login: the authorisation code, or none when the login failed or was cancelled.
 */
public class WXLoginEvent {

    private String code;

    /**
     * The no-argument form leaves code null, which marks a login that failed or was cancelled.
     */
    public WXLoginEvent() {
    }

    public WXLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
