/*
 * Serializable description of a user who can be @-mentioned in a reply: id, avatar and frame URLs,
 * nickname, four counters, and check and search flags. The fields are package-private and are
 * exposed through getters and setters.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * description: 回复请求的被@的用户对象
 */


public class ReplyAddUserBean implements Serializable {

    String user_id;
    String user_head_url;
    String user_head_frame_url;
    String user_nick;
    /**
     * The check flag is read through isCheck and written through setCheck, and it defaults to
     * false.
     */
    boolean isCheck;
    /**
     * The search flag works the same way through isSearch and setSearch, and it also defaults to
     * false.
     */
    boolean isSearch;
    /**
     * The four counters default to 0 until set, and no setter checks their range.
     */
    int publish_num;
    int release_num;
    int praise_num;
    int fans_num;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_head_url() {
        return user_head_url;
    }

    public void setUser_head_url(String user_head_url) {
        this.user_head_url = user_head_url;
    }

    public String getUser_head_frame_url() {
        return user_head_frame_url;
    }

    public void setUser_head_frame_url(String user_head_frame_url) {
        this.user_head_frame_url = user_head_frame_url;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public int getRelease_num() {
        return release_num;
    }

    public void setRelease_num(int release_num) {
        this.release_num = release_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getPublish_num() {
        return publish_num;
    }

    public void setPublish_num(int publish_num) {
        this.publish_num = publish_num;
    }

    /**
     * The boolean getters use the is prefix, so JavaBeans-style accessors name these properties
     * check and search.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }
}
