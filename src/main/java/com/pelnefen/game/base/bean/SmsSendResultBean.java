package com.pelnefen.game.base.bean;

/**
 * Answer to an SMS code request: the mobile it went to and seconds before another may be asked.
 */
public class SmsSendResultBean {
    private String mobile;
    /**
     * Reads as 0 when the answer leaves it out, as int fields default to 0.
     */
    private int wait_seconds;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getWait_seconds() {
        return wait_seconds;
    }

    public void setWait_seconds(int wait_seconds) {
        this.wait_seconds = wait_seconds;
    }

}
