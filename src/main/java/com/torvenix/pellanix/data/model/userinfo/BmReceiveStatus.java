package com.torvenix.pellanix.data.model.userinfo;

import java.io.Serializable;

/**
 * Whether the newbie welfare can be received: receiveStatus 1 means it can.
 */
public class BmReceiveStatus implements Serializable {
    private int receiveStatus;

    public int getReceiveStatus() {
        return receiveStatus;
    }
}
