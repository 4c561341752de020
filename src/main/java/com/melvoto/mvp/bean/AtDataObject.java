package com.melvoto.mvp.bean;

import java.io.Serializable;

/**
 * Answer envelope of the account-trading server: status (1 = success), message and content.
 */
public class AtDataObject<T> implements Serializable {

    /**
     * Defaults to 0, so an envelope built locally without setStatus reads as a failure.
     */
    private int status;
    private String msg;
    private T content;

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

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    /** True when the request succeeded (status 1). */
    public boolean isReqResult() {
        // Any other status is false, including the 401 token failure.
        return status == 1;
    }
}
