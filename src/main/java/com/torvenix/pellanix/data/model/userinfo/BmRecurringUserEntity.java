package com.torvenix.pellanix.data.model.userinfo;

import java.io.Serializable;
import java.util.List;

/**
 * Rewards for a returning user; an empty list means none.
 */
public class BmRecurringUserEntity implements Serializable {
    private List<Reward> reward;

    public List<Reward> getReward() {
        return reward;
    }

    /** One reward: its name and amount. */
    public static class Reward implements Serializable {
        private String name;
        private String amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }
}
