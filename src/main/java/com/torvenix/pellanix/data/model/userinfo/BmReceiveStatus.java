/*
 * Single status int that, unlike most of these models, can be changed in place through its setter.
 */
package com.torvenix.pellanix.data.model.userinfo;

/**
 * 活动领取状态；receiveStatus 为 1 表示可领取
 */
public class BmReceiveStatus {
    private int receiveStatus;

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }
}
