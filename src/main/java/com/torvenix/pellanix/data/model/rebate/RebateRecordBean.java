/*
 * Serializable record of one rebate application, read through getters only; statusStr gives the
 * display text that goes with the numeric status.
 */
package com.torvenix.pellanix.data.model.rebate;

import java.io.Serializable;

/**
 * 一条返利申请记录：游戏、角色、充值金额（分）、状态文字；status 2 为被驳回，可重新提交
 */
public class RebateRecordBean implements Serializable {
    private int id;
    private String appName;
    private String roleName;
    /**
     * Kept in cents as a long, so 1250 stands for 12.50.
     */
    private long amount;
    private int status;
    private String statusStr;
    private String createTimeStr;

    public int getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getRoleName() {
        return roleName;
    }

    public long getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
}
