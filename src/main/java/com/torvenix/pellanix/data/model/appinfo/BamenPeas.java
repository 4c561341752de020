/*
 * Read-only balance holding both a long amount in cents and a display string; for example, 1250
 * cents is 12.50.
 */
package com.torvenix.pellanix.data.model.appinfo;

import java.io.Serializable;

/**
 * 用户资产扩展：八门币余额（分）
 */
public class BamenPeas implements Serializable {
    private long bmbAmount;
    private String bmbAmountStr;

    public long getBmbAmount() {
        return bmbAmount;
    }

    public String getBmbAmountStr() {
        return bmbAmountStr;
    }
}
