package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;

/**
 * One record of the user's bill: what it was, its order number, date and amount as shown.
 */
public class UseRecordsBean implements Serializable {
    private String transName;
    private String transNo;
    /**
     * The time and the amount are text as shown, so they cannot be sorted or summed without
     * parsing.
     */
    private String createTime;
    private String transAmountNewStr;

    public String getTransName() {
        return transName;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTransAmountNewStr() {
        return transAmountNewStr;
    }
}
