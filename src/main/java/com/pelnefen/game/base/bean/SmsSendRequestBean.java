/*
 * Holds an SMS code request: the user token, the target mobile and the SMS type. All three start
 * null and are not checked here.
 */
package com.pelnefen.game.base.bean;

/**
 * Asks the backend to send an SMS code to a mobile.
 */
public class SmsSendRequestBean {
    private String user_token;
    private String mobile;
    private String smstype;

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

}
