package com.torvenix.pellanix.data.cashflow;

/**
 * The user's VIP grade: the level reached and the VIP value it rests on (in cents).
 */
public class VipGradeBean {
    private int level;
    /**
     * In cents: 10000 means 100.00.
     */
    private int vipValue;

    public int getLevel() {
        return level;
    }

    public int getVipValue() {
        return vipValue;
    }
}
