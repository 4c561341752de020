package com.pelnefen.game.fcm;

/**
 * Real-name submission: name, ID number, the user's token, channel and mobile.
 */
public class IDCardBean {
    private String realname;
    private String idcard;
    private String user_token;
    /**
     * This is a number, like the channel_id that FcmRequests sends after FcmUtils.parseInt.
     */
    private int channel_id;
    private String mobile;

    public IDCardBean(String realname, String idcard, String user_token, int channel_id, String mobile) {
        this.realname = realname;
        this.idcard = idcard;
        this.user_token = user_token;
        this.channel_id = channel_id;
        this.mobile = mobile;
    }
}
