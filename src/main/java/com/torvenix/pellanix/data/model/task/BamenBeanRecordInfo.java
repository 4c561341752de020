package com.torvenix.pellanix.data.model.task;

import java.io.Serializable;

/**
 * One change of the user's beans: amount (in cents), reason and time.
 */
public class BamenBeanRecordInfo implements Serializable {
    /**
     * In cents: 250 reads as 2.50.
     */
    private long amount;
    private String remark;
    private String createTimeStr;

    public long getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
}
