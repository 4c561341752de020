/*
 * Answer content of the value check: the amount in fen, set by Gson.
 */
package com.melvoto.mvp.bean;

import java.io.Serializable;

/**
 * 小号回收价值（分）。
 */
public class AccountValueBean implements Serializable {

    private long amount;

    public long getAmount() {
        return amount;
    }
}
