/*
 * Read-only reward row with an icon, a name and an int grant count that reads 0 when absent.
 */
package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;

/**
 * 新人福利中的一项奖励：图标、名称与发放数量
 */
public class RewardEntity implements Serializable {
    private String icon;
    private String name;
    private int grantNum;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getGrantNum() {
        return grantNum;
    }
}
