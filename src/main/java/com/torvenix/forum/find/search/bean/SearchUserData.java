/*
 * Carries one user entry from search results as a Serializable bean whose fields are public, so
 * callers may read or write them directly or through the getters and setters, which only return
 * and assign. Title images and the head frame use TitleInfo and FrameImage from another package,
 * and SearchUserInfoData collects these entries in its moderator list.
 */
package com.torvenix.forum.find.search.bean;

import com.pellanix.forum.http.bean.forum.FrameImage;
import com.pellanix.forum.http.bean.forum.TitleInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchUserData implements Serializable {

    public String user_id;
    /**
     * A String rather than an int, unlike the counters in SearchPostBean, so it must be parsed
     * before any arithmetic.
     */
    public String post_num;
    public String head_url;
    public String new_head_url;
    public String user_nick;
    /**
     * Set on its own and not derived from list_title_img, so it can differ from that list's size
     * or be 0 while the list is null.
     */
    public int list_title_img_size;
    public ArrayList<TitleInfo> list_title_img;
    public FrameImage user_head_frame;
    /**
     * Stored and returned as given; the class places no rule on its content.
     */
    public String value;


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPost_num() {
        return post_num;
    }

    public void setPost_num(String post_num) {
        this.post_num = post_num;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getNew_head_url() {
        return new_head_url;
    }

    public void setNew_head_url(String new_head_url) {
        this.new_head_url = new_head_url;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public int getList_title_img_size() {
        return list_title_img_size;
    }

    public void setList_title_img_size(int list_title_img_size) {
        this.list_title_img_size = list_title_img_size;
    }

    public ArrayList<TitleInfo> getList_title_img() {
        return list_title_img;
    }

    public void setList_title_img(ArrayList<TitleInfo> list_title_img) {
        this.list_title_img = list_title_img;
    }

    public FrameImage getUser_head_frame() {
        return user_head_frame;
    }

    public void setUser_head_frame(FrameImage user_head_frame) {
        this.user_head_frame = user_head_frame;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
