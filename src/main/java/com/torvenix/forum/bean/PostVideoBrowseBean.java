package com.torvenix.forum.bean;

/** Answer to a report of how long a post's video was watched: the call's state and message. */
public class PostVideoBrowseBean {
    /**
     * Field names match the answer's keys; keep them when renaming.
     */
    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
