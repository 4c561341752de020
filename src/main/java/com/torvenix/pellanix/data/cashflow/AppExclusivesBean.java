/*
 * Read-only display record for one game-exclusive voucher, with every text field already formatted
 * as a string.
 */
package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;

/**
 * 游戏专享代金券：一行券的展示文字与领取状态（receiveStatus 1 = 已领取）
 */
public class AppExclusivesBean implements Serializable {
    /**
     * The id is a long, the same type as CashCouponBean's id.
     */
    private long id;
    private String icon;
    private String name;
    private String validityStr;
    private String receiveTermStr;
    private String suitScopeStr;
    private String receiveConditionStr;
    /**
     * An absent value reads 0, which does not match the claimed value 1.
     */
    private int receiveStatus;

    public long getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getValidityStr() {
        return validityStr;
    }

    public String getReceiveTermStr() {
        return receiveTermStr;
    }

    public String getSuitScopeStr() {
        return suitScopeStr;
    }

    public String getReceiveConditionStr() {
        return receiveConditionStr;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }
}
