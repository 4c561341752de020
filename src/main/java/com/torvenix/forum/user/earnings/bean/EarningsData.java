/*
 * Gson target for the earnings totals answer. state and msg wrap a single DataBean holding the two
 * popcorn totals, which EarningsPresenter hands whole to the view once state matches.
 */
package com.torvenix.forum.user.earnings.bean;

/**
 * Answer with the user's earnings totals in popcorn (dou): from short videos and from rewards.
 */
public class EarningsData {
    /**
     * Compared with ConstantUtils.state by EarningsPresenter. Any other value shows the error
     * view.
     */
    private String state;
    private String msg;
    /**
     * Null when the answer has no data object; the presenter does not check it before showData.
     */
    private DataBean data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Totals arrive as strings, so the view receives them as the server formatted them.
         */
        private String video_profit_dou;
        private String reward_dou;

        public String getVideo_profit_dou() {
            return video_profit_dou;
        }

        public void setVideo_profit_dou(String video_profit_dou) {
            this.video_profit_dou = video_profit_dou;
        }

        public String getReward_dou() {
            return reward_dou;
        }

        public void setReward_dou(String reward_dou) {
            this.reward_dou = reward_dou;
        }
    }
}
