/*
 * Holds one feed video as flat fields with a getter and setter each and no logic. It shares most
 * fields with GVVideoDetailsBean, but share_num is text here and int there, and the badges are
 * GVTitleInfos rather than the nested TitleInfosBean, so copying between the two needs conversion
 * for both. strategy_give is the one field the details bean lacks.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

/**
 * One video of the short-video feed: the video, its author (is_follow "1" when followed), its
 * counts (is_praise "1" when liked) and the game it shows, with the download data and jump_rule of
 * the game page. strategy_give is a hint toast shown once a day on the feed.
 */
public class GameVideoHomeBean {
    /**
     * id is the numeric video id; video_user_id and app_id are text, so matching ids across beans
     * converts one side.
     */
    private int id;
    private String title;
    private String video_url;
    private String video_cover_img;
    /**
     * width and height are text; an aspect ratio needs both parsed, e.g. "720" and "1280" give
     * 0.5625, with a zero or missing height caught first.
     */
    private String width;
    private String height;
    /**
     * duration is a long with no unit fixed in this class.
     */
    private long duration;
    private String video_user_id;
    private String video_user_nick;
    private String video_head_url;
    /**
     * A GVHeadFrame, the type the comment beans use, not the GVFavoriteBean.HeadFrameBean of
     * GVFollowBean.
     */
    private GVHeadFrame head_frame;
    /**
     * is_follow and is_praise are text flags; "1".equals(flag) copes with null, while
     * flag.equals("1") throws NullPointerException on null.
     */
    private String is_follow;
    private String is_praise;
    /**
     * like_num and is_praise are independent; setting one leaves the other unchanged.
     */
    private int like_num;
    private int comment_num;
    private int bm_dou_num;
    private int play_num;
    /**
     * share_num is text while like_num, comment_num, bm_dou_num and play_num are int; treating it
     * as a number needs parsing, which throws NumberFormatException on null or non-digit text.
     */
    private String share_num;
    /**
     * create_time is kept as the text received; no parsing happens here.
     */
    private String create_time;
    private String app_id;
    private String app_name;
    private String app_icon;
    private String package_name;
    /**
     * version_code is text, so versions compared as strings put "10" before "9"; parse both before
     * comparing.
     */
    private String version_code;
    private String download_url;
    /**
     * jump_rule is stored as an opaque string; nothing in this class reads it.
     */
    private String jump_rule;
    /**
     * The list is stored and returned as given, with no copy.
     */
    private List<GVTitleInfos> title_infos;
    /**
     * strategy_give is text that may be null; this class neither checks it nor records whether it
     * was shown.
     */
    private String strategy_give;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_cover_img() {
        return video_cover_img;
    }

    public void setVideo_cover_img(String video_cover_img) {
        this.video_cover_img = video_cover_img;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public GVHeadFrame getHead_frame() {
        return head_frame;
    }

    public void setHead_frame(GVHeadFrame head_frame) {
        this.head_frame = head_frame;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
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

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getJump_rule() {
        return jump_rule;
    }

    public void setJump_rule(String jump_rule) {
        this.jump_rule = jump_rule;
    }

    public List<GVTitleInfos> getTitle_infos() {
        return title_infos;
    }

    public void setTitle_infos(List<GVTitleInfos> title_infos) {
        this.title_infos = title_infos;
    }

    public String getStrategy_give() {
        return strategy_give;
    }

    public void setStrategy_give(String strategy_give) {
        this.strategy_give = strategy_give;
    }
}
