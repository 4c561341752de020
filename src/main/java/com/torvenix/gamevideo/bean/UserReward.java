/*
 * Plain holder for one user in a reward listing: head image URL, numeric id, string id, nick, head
 * frame and a list of title entries with a separate count.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

public class UserReward {

    private String head_url;
    private int id;
    /**
     * A string id held apart from the int id; the two are set and read independently.
     */
    private String ba_men_id;
    private String user_nick;
    /**
     * Set by its own setter, not computed from list_title_img, so the two can differ.
     */
    private int list_title_img_size;
    /**
     * Holds GVTitleInfos entries, unlike ShowRewardRecordShortList, which keeps ListTitleImg
     * entries under the same field name.
     */
    private List<GVTitleInfos> list_title_img;
    private GVHeadFrame user_head_frame;



    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setBa_men_id(String ba_men_id) {
        this.ba_men_id = ba_men_id;
    }

    public String getBa_men_id() {
        return ba_men_id;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_nick() {
        return user_nick;
    }


    public List<GVTitleInfos> getList_title_img() {
        return list_title_img;
    }

    public void setList_title_img(List<GVTitleInfos> list_title_img) {
        this.list_title_img = list_title_img;
    }

    public void setList_title_img_size(int list_title_img_size) {
        this.list_title_img_size = list_title_img_size;
    }

    public int getList_title_img_size() {
        return list_title_img_size;
    }

    public void setUser_head_frame(GVHeadFrame user_head_frame) {
        this.user_head_frame = user_head_frame;
    }

    public GVHeadFrame getUser_head_frame() {
        return user_head_frame;
    }
}
