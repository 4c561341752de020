/*
 * Holds the return rewards as a list that can be replaced through its setter; each entry is
 * read-only.
 */
package com.torvenix.pellanix.data.model.userinfo;

import java.util.List;

/**
 * 老用户召回活动：回归奖励列表
 */
public class BmRecurringUserEntity {
    private List<RewardBean> reward;

    public List<RewardBean> getReward() {
        return reward;
    }

    public void setReward(List<RewardBean> reward) {
        this.reward = reward;
    }

    /**
     * One reward: its name and its count.
     */
    public static class RewardBean {
        private String name;
        private int num;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
