/*
 * Event fixed at construction: an int tab index and a long total, read through getters.
 */
package com.torvenix.pellanix.data.eventbus;

/**
 * 我的礼包：tab下标及其礼包总数
 */
public class ReceiveEvent {
    private int index;
    private long total;

    public ReceiveEvent(int index, long total) {
        this.index = index;
        this.total = total;
    }

    public int getIndex() {
        return index;
    }

    public long getTotal() {
        return total;
    }
}
