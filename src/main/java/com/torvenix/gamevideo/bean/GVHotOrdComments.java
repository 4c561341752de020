/*
 * Holds one top-level comment as plain fields with getters and setters and no logic; its replys
 * list holds GVCommentReply items, whose comment_id refers back to this comment's id.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

/**
 * One top-level comment of a video, hot or ordinary, with the first replies under it;
 * reply_is_more tells whether more replies can be fetched.
 */
public class GVHotOrdComments {
    /**
     * id is an int, while a reply's comment_id is text, so lookups convert one side, e.g. 42
     * against "42".
     */
    private int id;
    /**
     * video_id is text here, while the video beans carry their own id as an int.
     */
    private String video_id;
    private String user_id;
    private String user_nick;
    private String head_url;
    private GVHeadFrame head_frame;
    private List<GVTitleInfos> title_infos;
    private String content;
    private String create_time;
    /**
     * praise_num and is_praise are independent fields; setting one does not change the other.
     */
    private int praise_num;
    private String is_praise;
    /**
     * replys can be null when unset; its size says nothing about how many replies exist, since
     * that is held separately in reply_is_more.
     */
    private List<GVCommentReply> replys;
    /**
     * This flag is a real boolean, unlike the text flag is_praise, so it reads false when never
     * set.
     */
    private boolean reply_is_more;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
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

    public List<GVCommentReply> getReplys() {
        return replys;
    }

    public void setReplys(List<GVCommentReply> replys) {
        this.replys = replys;
    }

    public boolean isReply_is_more() {
        return reply_is_more;
    }

    public void setReply_is_more(boolean reply_is_more) {
        this.reply_is_more = reply_is_more;
    }
}
