/*
 * Read-only serializable reservation record. Only a state equal to 1 marks the game as reserved,
 * while 0, the default, does not.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 新游预约信息：预约状态(1 已预约)、预约截止时间与预约人数
 */
public class NewAppSubscription implements Serializable {
    private int state;
    /**
     * The end time is text and needs parsing before any comparison.
     */
    private String subscriptionEndTime;
    private int subscriptionUsers;

    public int getState() {
        return state;
    }

    public String getSubscriptionEndTime() {
        return subscriptionEndTime;
    }

    public int getSubscriptionUsers() {
        return subscriptionUsers;
    }
}
