/*
 * Plain holder for one entry in a short reward record list: the giver's head image, id, nick, head
 * frame, dou amount, reward words and a list of title images with a separate count.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

public class ShowRewardRecordShortList {
    private String head_url;
    private String user_id;

    public GVHeadFrame getUser_head_frame() {
        return user_head_frame;
    }

    public void setUser_head_frame(GVHeadFrame user_head_frame) {
        this.user_head_frame = user_head_frame;
    }

    /**
     * Null until setUser_head_frame is called; the getter returns the same GVHeadFrame object, not
     * a copy.
     */
    private GVHeadFrame user_head_frame;

    private String user_nick;
    /**
     * Starts at 0 when never set.
     */
    private int bamen_dou_num;
    private String reward_words;

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setBamen_dou_num(int bamen_dou_num) {
        this.bamen_dou_num = bamen_dou_num;
    }

    public int getBamen_dou_num() {
        return bamen_dou_num;
    }

    public void setReward_words(String reward_words) {
        this.reward_words = reward_words;
    }

    public String getReward_words() {
        return reward_words;
    }

    public void setList_title_img(List<ListTitleImg> list_title_img) {
        this.list_title_img = list_title_img;
    }

    public List<ListTitleImg> getList_title_img() {
        return list_title_img;
    }

    /**
     * Stores the count exactly as given; it is not derived from list_title_img.
     */
    public void setList_title_img_size(int list_title_img_size) {
        this.list_title_img_size = list_title_img_size;
    }

    public int getList_title_img_size() {
        return list_title_img_size;
    }

    /**
     * Kept apart from list_title_img.size(): setting the list leaves this count unchanged, so a
     * list of 3 images can sit beside a stored count of 0.
     */
    private int list_title_img_size;
    private List<ListTitleImg> list_title_img;
}
