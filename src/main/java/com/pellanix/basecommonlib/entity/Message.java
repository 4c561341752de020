package com.pellanix.basecommonlib.entity;

import java.io.Serializable;

/**
 * Status and message of a server answer, extended by answers with their own content.
 */
public class Message implements Serializable {

    /**
     * Unlike DataObject, this has no isReqResult, so an extending class has to compare status
     * itself.
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
