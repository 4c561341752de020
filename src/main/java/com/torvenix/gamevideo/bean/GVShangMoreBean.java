/*
 * Holds one record of time, avatar link, user id, nickname, an int amount, words, a title-image
 * list with a separate count, and a head-frame object. It only stores and returns values.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

public class GVShangMoreBean {
    private String reward_time;
    private String head_url;
    private String user_id;
    private String user_nick;
    /**
     * Plain int, 0 when never set.
     */
    private int bamen_dou_num;
    private String reward_words;

    public List<GVTitleInfos> getList_title_img() {
        return list_title_img;
    }

    public void setList_title_img(List<GVTitleInfos> list_title_img) {
        this.list_title_img = list_title_img;
    }

    /**
     * Independent of list_title_img_size; the int is not updated when this list is set or changed.
     */
    private List<GVTitleInfos> list_title_img;

    public int getList_title_img_size() {
        return list_title_img_size;
    }

    public void setList_title_img_size(int list_title_img_size) {
        this.list_title_img_size = list_title_img_size;
    }

    private int list_title_img_size;

    public String getReward_time() {
        return reward_time;
    }

    public void setReward_time(String reward_time) {
        this.reward_time = reward_time;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public int getBamen_dou_num() {
        return bamen_dou_num;
    }

    public void setBamen_dou_num(int bamen_dou_num) {
        this.bamen_dou_num = bamen_dou_num;
    }

    public String getReward_words() {
        return reward_words;
    }

    public void setReward_words(String reward_words) {
        this.reward_words = reward_words;
    }
    public GVHeadFrame getUser_head_frame() {
        return user_head_frame;
    }

    public void setUser_head_frame(GVHeadFrame user_head_frame) {
        this.user_head_frame = user_head_frame;
    }

    /**
     * Typed as GVHeadFrame, which is a separate type from GVFavoriteBean.HeadFrameBean, so values
     * cannot be passed between the two directly.
     */
    private GVHeadFrame user_head_frame;
}
