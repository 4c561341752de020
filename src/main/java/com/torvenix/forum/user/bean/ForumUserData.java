/*
 * Holds the profile-head answer as parsed by Gson. The fields keep the server's snake_case keys so
 * they map by name. Each field has a plain getter and setter, and nested beans carry the head
 * frame and title images.
 */
package com.torvenix.forum.user.bean;

import java.util.List;

/**
 * Head of a forum user's profile page: nickname, head and frame, titles, counts (published, liked,
 * replied, awaiting audit, follows, fans, praises received, popcorn) and the viewer's follow state
 * (0 not followed, 1 followed, 2 mutual).
 */
public class ForumUserData {
    /**
     * Kept as a string, unlike the int counts below.
     */
    private String user_id;
    private String user_nick;
    private String user_head_url;
    /**
     * Null when the answer has no head_frame object.
     */
    private HeadFrameBean head_frame;
    /**
     * Null, not empty, when the answer lacks title_list, so callers iterating it must check.
     */
    private List<TitleListBean> title_list;
    /**
     * A missing key leaves 0, which reads as not followed.
     */
    private int follow_state;
    /**
     * Count of items awaiting audit; like every int count here, an absent key yields 0.
     */
    private int audit_num;
    /**
     * The popcorn count in the class comment.
     */
    private int dou_num;
    private int praise_num;
    private int follow_num;
    /**
     * The fans count (users following this user); follow_num is the reverse direction.
     */
    private int by_follow_num;
    private int release_num;
    private int like_num;
    private int reply_num;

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

    public String getUser_head_url() {
        return user_head_url;
    }

    public void setUser_head_url(String user_head_url) {
        this.user_head_url = user_head_url;
    }

    public HeadFrameBean getHead_frame() {
        return head_frame;
    }

    public void setHead_frame(HeadFrameBean head_frame) {
        this.head_frame = head_frame;
    }

    public List<TitleListBean> getTitle_list() {
        return title_list;
    }

    public void setTitle_list(List<TitleListBean> title_list) {
        this.title_list = title_list;
    }

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }

    public int getAudit_num() {
        return audit_num;
    }

    public void setAudit_num(int audit_num) {
        this.audit_num = audit_num;
    }

    public int getDou_num() {
        return dou_num;
    }

    public void setDou_num(int dou_num) {
        this.dou_num = dou_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getBy_follow_num() {
        return by_follow_num;
    }

    public void setBy_follow_num(int by_follow_num) {
        this.by_follow_num = by_follow_num;
    }

    public int getRelease_num() {
        return release_num;
    }

    public void setRelease_num(int release_num) {
        this.release_num = release_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    /**
     * Only the frame image URL is carried.
     */
    public static class HeadFrameBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Each title carries only an image URL.
     */
    public static class TitleListBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
