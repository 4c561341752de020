/*
 * Holds the fields of a mini-game reward grant: app, user mobile and token, amount and package
 * name. It is a plain bean with no validation.
 */
package com.pelnefen.game.base.bean;

/**
 * Asks the backend to grant a mini-game reward to the user.
 */
public class MiniGameRewardRequestBean {
    private String app_id;
    private String mobile;
    /**
     * The amount is a primitive int, so a request built without setAmount sends 0 rather than
     * leaving the amount out.
     */
    private int amount;
    private String packagename;
    private String user_token;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

}
