/*
 * Read-only card-pack voucher with a long id and display strings for its name, validity and scope,
 * all read through getters.
 */
package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;

/**
 * 卡券包中的一张代金券
 */
public class CashCouponBean implements Serializable {
    private long id;
    private String name;
    private String validityStr;
    private String suitScopeStr;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValidityStr() {
        return validityStr;
    }

    public String getSuitScopeStr() {
        return suitScopeStr;
    }
}
