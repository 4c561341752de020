package com.torvenix.forum.bean;

/** Answer to a like/unlike of a post or video: the call's state, message and data. */
public class PraiseBean {
    private String state;
    private String msg;
    /**
     * data is plain text and is not parsed here.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints all three fields, null included, for logging.
        return "PraiseBean{state=" + state + ", msg=" + msg + ", data=" + data + "}";
    }
}
