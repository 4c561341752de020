/*
 * Gson target shared by the rewards-received and rewards-given pages. state and msg wrap a list of
 * RewardBean rows. EarningsPresenter's page method reads state and the list's size to choose
 * between showing, no-data, end of paging or failure.
 */
package com.torvenix.forum.user.earnings.bean;

import java.util.List;

/**
 * Answer with one page of rewards the user received (income) or gave (expenses). Each row names the
 * other user, the rewarded post/video/comment (state: 0 post, 1-2 comment, 3-5 video; target_id),
 * the amount and the words sent with it.
 */
public class RewardData {
    /**
     * Must equal ConstantUtils.state for the page to count as a success.
     */
    private String state;
    private String msg;
    /**
     * A null or empty list means no-data on the first page and end of paging on later pages.
     */
    private List<RewardBean> data;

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

    public List<RewardBean> getData() {
        return data;
    }

    public void setData(List<RewardBean> data) {
        this.data = data;
    }

    public static class RewardBean {
        /**
         * This row's state is the kind of rewarded item, not a success flag like the outer state.
         */
        private String state;
        /**
         * Id of the rewarded post, video or comment, kept as a string.
         */
        private String target_id;
        private String title;
        private String user_nick;
        private String user_icon;
        /**
         * The words sent with the reward.
         */
        private String reward_words;
        /**
         * A server-formatted time string; it is not parsed here.
         */
        private String create_time;
        /**
         * The reward amount as an int, while the EarningsData totals are strings.
         */
        private int dou_num;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTarget_id() {
            return target_id;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public void setUser_nick(String user_nick) {
            this.user_nick = user_nick;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public String getReward_words() {
            return reward_words;
        }

        public void setReward_words(String reward_words) {
            this.reward_words = reward_words;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getDou_num() {
            return dou_num;
        }

        public void setDou_num(int dou_num) {
            this.dou_num = dou_num;
        }
    }
}
