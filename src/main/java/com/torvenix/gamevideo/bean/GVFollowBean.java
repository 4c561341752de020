/*
 * Carries one followed video as flat fields with a getter and setter each and no logic: author,
 * linked game with its package and download data, the video itself and its counts. The counts mix
 * types: like_num, comment_num, bm_dou_num and play_num are int, while share_num is text.
 */
package com.torvenix.gamevideo.bean;

/**
 * 关注列表中的一条视频：作者、关联游戏（可下载）、视频与计数。is_like "1" 表示已点赞。
 */
public class GVFollowBean {
    private String user_id;
    private String user_nick;
    private String head_url;
    /**
     * The frame type is GVFavoriteBean.HeadFrameBean, not the GVHeadFrame of the comment, feed and
     * details beans, so a frame cannot move between these beans without mapping.
     */
    private GVFavoriteBean.HeadFrameBean head_frame;
    private String app_id;
    private String app_name;
    private String app_icon;
    /**
     * version_code is kept as text, so versions compared as plain strings put "10" before "9";
     * both sides need parsing first.
     */
    private String package_name;
    private String version_code;
    private String download_url;
    /**
     * id is the numeric video id, while user_id and app_id are text, so matching ids across beans
     * converts one side.
     */
    private int id;
    private String video_cover_img;
    private String video_url;
    private String title;
    private int like_num;
    private int comment_num;
    /**
     * share_num is a String while the other counts are int; treating it as a number needs
     * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
     */
    private String share_num;
    private int bm_dou_num;
    private int play_num;
    private String create_time;
    /**
     * width and height are text; an aspect ratio needs both parsed, e.g. "720" and "1280" give 720
     * / 1280 = 0.5625, and a zero or missing height has to be caught before dividing.
     */
    private String width;
    private String height;
    /**
     * is_like is a text flag under its own name, unlike the is_praise of the other video beans, so
     * code shared across beans must read this field here.
     */
    private String is_like;
    /**
     * jump_rule is stored as an opaque string; nothing in this class reads or checks it.
     */
    private String jump_rule;

    /**
     * The empty constructor leaves every String null and every int zero.
     */
    public GVFollowBean() {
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

    public GVFavoriteBean.HeadFrameBean getHead_frame() {
        return head_frame;
    }

    public void setHead_frame(GVFavoriteBean.HeadFrameBean head_frame) {
        this.head_frame = head_frame;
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

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getJump_rule() {
        return jump_rule;
    }

    public void setJump_rule(String jump_rule) {
        this.jump_rule = jump_rule;
    }


}
