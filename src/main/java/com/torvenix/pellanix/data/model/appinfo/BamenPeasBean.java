/*
 * Read-only holder of one int balance that reads 0 when absent.
 */
package com.torvenix.pellanix.data.model.appinfo;

/**
 * 用户的八门豆余额。
 */
public class BamenPeasBean {
    private int amount;

    public int getAmount() {
        return amount;
    }
}
