/*
 * Mutable pair of the read flag and the VIP level, both changed through setters.
 */
package com.torvenix.pellanix.data.cashflow;

/**
 * VIP升级消息未读数；read 为 1 表示已读
 */
public class VipUnreadSumBean {
    /**
     * Reads 0 when absent, which is not the read value 1.
     */
    private int read;
    private int vipLevel;

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
