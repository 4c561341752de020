package com.torvenix.forum.bean;

/** Answer to a post video's watch-time report: the call's state ("1" success) and message. */
public class PostVideoBrowseBean {
    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
