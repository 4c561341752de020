package com.torvenix.pellanix.data.model.messageCenter;

import java.io.Serializable;

/**
 * Answer of marking a message read: status 1 when the message is now read.
 */
public class UpdateEntity implements Serializable {
    /**
     * Decide on status; msg is only the text to show.
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
