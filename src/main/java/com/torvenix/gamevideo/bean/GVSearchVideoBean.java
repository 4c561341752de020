/*
 * Holds one video search hit as flat fields with a getter and setter each and no logic: video,
 * author, linked game and counts. Unlike the feed and follow beans it has no package, version or
 * download fields, and its author fields carry the video_ prefix.
 */
package com.torvenix.gamevideo.bean;

/**
 * 短视频搜索结果的一条视频。is_praise "1" 表示已点赞。
 */
public class GVSearchVideoBean {
    /**
     * id is the numeric video id; app_id and video_user_id are text.
     */
    private int id;
    private String app_id;
    private String app_name;
    private String video_user_id;
    private String video_user_nick;
    private String video_head_url;
    /**
     * The frame type is GVFavoriteBean.HeadFrameBean, as in GVFollowBean, not the GVHeadFrame used
     * by the feed and details beans.
     */
    private GVFavoriteBean.HeadFrameBean head_frame;
    private String video_cover_img;
    private String video_url;
    private String title;
    private int like_num;
    private int comment_num;
    /**
     * share_num is text while like_num, comment_num, bm_dou_num and play_num are int; reading it
     * as a number needs parsing, which throws NumberFormatException on null or non-digit text.
     */
    private String share_num;
    private int bm_dou_num;
    private int play_num;
    /**
     * create_time is kept as the text received; no parsing happens here.
     */
    private String create_time;
    /**
     * width and height are text, so an aspect ratio needs both parsed, e.g. "1080" by "1920" gives
     * 0.5625, with a zero height caught before dividing.
     */
    private String width;
    private String height;
    /**
     * is_praise is a text flag, not a boolean; it is separate from like_num, and neither setter
     * touches the other.
     */
    private String is_praise;
    /**
     * jump_rule is stored as an opaque string; nothing in this class reads it.
     */
    private String jump_rule;

    /**
     * The empty constructor leaves strings null and numbers zero.
     */
    public GVSearchVideoBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getVideo_user_id() {
        return video_user_id;
    }

    public void setVideo_user_id(String video_user_id) {
        this.video_user_id = video_user_id;
    }

    public String getVideo_user_nick() {
        return video_user_nick;
    }

    public void setVideo_user_nick(String video_user_nick) {
        this.video_user_nick = video_user_nick;
    }

    public String getVideo_head_url() {
        return video_head_url;
    }

    public void setVideo_head_url(String video_head_url) {
        this.video_head_url = video_head_url;
    }

    public GVFavoriteBean.HeadFrameBean getHead_frame() {
        return head_frame;
    }

    public void setHead_frame(GVFavoriteBean.HeadFrameBean head_frame) {
        this.head_frame = head_frame;
    }

    public String getVideo_cover_img() {
        return video_cover_img;
    }

    public void setVideo_cover_img(String video_cover_img) {
        this.video_cover_img = video_cover_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public int getBm_dou_num() {
        return bm_dou_num;
    }

    public void setBm_dou_num(int bm_dou_num) {
        this.bm_dou_num = bm_dou_num;
    }

    public int getPlay_num() {
        return play_num;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getJump_rule() {
        return jump_rule;
    }

    public void setJump_rule(String jump_rule) {
        this.jump_rule = jump_rule;
    }


}
