/*
 * Read-only task record with a nested reward; both types are serialisable, so the reward
 * serialises along with the task.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 游戏任务：名称、说明与奖励
 */
public class TaskInfosEntity implements Serializable {
    private String name;
    private String description;
    private TaskRewardBean taskReward;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public TaskRewardBean getTaskReward() {
        return taskReward;
    }

    /**
     * 任务奖励：type 为奖励种类，amount 为数额（八门币卡以分计），voucherName 为代金券名称
     */
    public static class TaskRewardBean implements Serializable {
        /**
         * The reward kind is a string, not an int code, and reads null when absent.
         */
        private String type;
        /**
         * The amount is kept as a string; for the coin card it counts cents, so "500" stands for
         * 5.00.
         */
        private String amount;
        private String voucherName;

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getVoucherName() {
            return voucherName;
        }
    }
}
