package com.torvenix.forum.base;

/** The forum's answer envelope: state ("1" is success), msg and the data of type T. */
public class ForumDataObject<T> {
    private String state;
    private String msg;
    private T data;

    /**
     * "1" marks success, compared as a string, not a number.
     */
    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
