/*
 * Read-only serializable holder for one rebate activity. Every field, including the times and the
 * multiple, is kept as a string, so callers must parse them before any arithmetic.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 活动返利：标题、起止时间、返利说明与倍数
 */
public class ActivityRebateEntity implements Serializable {
    private String title;
    private String startingTime;
    private String endTime;
    private String rechargeRebate;
    /**
     * A string, not a number; parse it before computing with it.
     */
    private String rebateMultiples;

    public String getTitle() {
        return title;
    }

    public String getStartingTime() {
        return startingTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRechargeRebate() {
        return rechargeRebate;
    }

    public String getRebateMultiples() {
        return rebateMultiples;
    }
}
