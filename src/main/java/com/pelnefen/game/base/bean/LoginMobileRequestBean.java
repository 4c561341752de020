/*
 * Carries the fields of an SMS login request: two mobile fields, the SMS code and type, and the
 * current user token. Every field starts null until set, and nothing here validates them.
 */
package com.pelnefen.game.base.bean;

/**
 * SMS login request: the current SDK user, the mobile and the SMS code.
 */
public class LoginMobileRequestBean {
    /**
     * mgc_mobile and mobile are separate fields; this bean neither ties them together nor checks
     * either of them.
     */
    private String mgc_mobile;
    private String mobile;
    private String smscode;
    private String smstype;
    private String user_token;

    public String getMgc_mobile() {
        return mgc_mobile;
    }

    public void setMgc_mobile(String mgc_mobile) {
        this.mgc_mobile = mgc_mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

}
