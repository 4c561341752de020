/*
 * Holds one reply as plain fields with a getter and setter each and no logic; it is the element
 * type of the reply list that GVHotOrdComments carries.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

/**
 * One reply under a video comment. comment_id is the top-level comment it belongs to; by_user_nick
 * names the user answered. is_praise is "1" when the current user liked it.
 */
public class GVCommentReply {
    /**
     * This id is an int, while comment_id below is text, so tying a reply to its parent compares
     * String.valueOf(parent.getId()) with getComment_id(), for example 42 against "42".
     */
    private int id;
    private String comment_id;
    private String user_id;
    private String user_nick;
    private String head_url;
    private GVHeadFrame head_frame;
    /**
     * The list is stored and returned as given, with no copy, and stays null until a setter fills
     * it.
     */
    private List<GVTitleInfos> title_infos;
    /**
     * by_user_id pairs with by_user_nick; both are kept apart from user_id and user_nick, which
     * belong to the reply itself.
     */
    private String by_user_id;
    private String by_user_nick;
    private String content;
    private String create_time;
    /**
     * praise_num is an int count and is_praise a text flag; nothing here ties them, so changing
     * one leaves the other as it was.
     */
    private int praise_num;
    private String is_praise;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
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

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public GVHeadFrame getHead_frame() {
        return head_frame;
    }

    public void setHead_frame(GVHeadFrame head_frame) {
        this.head_frame = head_frame;
    }

    public List<GVTitleInfos> getTitle_infos() {
        return title_infos;
    }

    public void setTitle_infos(List<GVTitleInfos> title_infos) {
        this.title_infos = title_infos;
    }

    public String getBy_user_id() {
        return by_user_id;
    }

    public void setBy_user_id(String by_user_id) {
        this.by_user_id = by_user_id;
    }

    public String getBy_user_nick() {
        return by_user_nick;
    }

    public void setBy_user_nick(String by_user_nick) {
        this.by_user_nick = by_user_nick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }
}
