/*
 * Holds counts, a maximum, a user reward object and two typed lists, with only getters and
 * setters. Each list has a separate int size field, and nothing in this class keeps that int equal
 * to the list's actual length.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

/**
 * 赏予页信息实体
 */
public class GVShangData {
    /**
     * Independent of reward_default_dou_list; for example, a three-item list with this set to 5 is
     * accepted as is.
     */
    private int reward_default_dou_list_size;

    /**
     * Likewise independent of show_reward_record_short_list's real length.
     */
    private int show_reward_record_short_list_size;

    private int max_dou;

    private int reward_user_num;

    private int lastBamenDouNum;

    /**
     * Null until set; callers must check before reading through it.
     */
    private UserReward user_reward;

    private List<RewardDefaultDouList> reward_default_dou_list;

    private List<ShowRewardRecordShortList> show_reward_record_short_list;

    public void setReward_default_dou_list(List<RewardDefaultDouList> reward_default_dou_list) {
        this.reward_default_dou_list = reward_default_dou_list;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<RewardDefaultDouList> getReward_default_dou_list() {
        return this.reward_default_dou_list;
    }

    public void setReward_default_dou_list_size(int reward_default_dou_list_size) {
        this.reward_default_dou_list_size = reward_default_dou_list_size;
    }

    public int getReward_default_dou_list_size() {
        return this.reward_default_dou_list_size;
    }

    public void setShow_reward_record_short_list(List<ShowRewardRecordShortList> show_reward_record_short_list) {
        this.show_reward_record_short_list = show_reward_record_short_list;
    }

    public List<ShowRewardRecordShortList> getShow_reward_record_short_list() {
        return this.show_reward_record_short_list;
    }

    public void setShow_reward_record_short_list_size(int show_reward_record_short_list_size) {
        this.show_reward_record_short_list_size = show_reward_record_short_list_size;
    }

    public int getShow_reward_record_short_list_size() {
        return this.show_reward_record_short_list_size;
    }

    public void setMax_dou(int max_dou) {
        this.max_dou = max_dou;
    }

    public int getMax_dou() {
        return this.max_dou;
    }

    public void setUser_reward(UserReward user_reward) {
        this.user_reward = user_reward;
    }

    public UserReward getUser_reward() {
        return this.user_reward;
    }

    public void setReward_user_num(int reward_user_num) {
        this.reward_user_num = reward_user_num;
    }

    public int getReward_user_num() {
        return this.reward_user_num;
    }

    public void setLastBamenDouNum(int lastBamenDouNum) {
        this.lastBamenDouNum = lastBamenDouNum;
    }

    public int getLastBamenDouNum() {
        return this.lastBamenDouNum;
    }

}
