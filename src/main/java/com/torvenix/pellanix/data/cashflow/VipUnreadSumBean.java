package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;

/**
 * The user's VIP level change notice; read is 1 once the user has seen it.
 */
public class VipUnreadSumBean implements Serializable {
    private int read;
    private int vipLevel;

    public int getRead() {
        return read;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
