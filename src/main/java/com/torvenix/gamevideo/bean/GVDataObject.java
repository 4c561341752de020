/*
 * Wraps any server answer as a text state and message plus a payload of type T, read and written
 * through plain getters and setters.
 */
package com.torvenix.gamevideo.bean;

import java.io.Serializable;

/**
 * Answer envelope of the game-video server: state ("1" success, "0" failure), message and data.
 */
public class GVDataObject<T> implements Serializable {

    private String state;
    private String msg;
    /**
     * Because the class is Serializable, an instance serializes only if the value held here is
     * serializable too.
     */
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
