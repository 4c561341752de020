/*
 * Holds one video entry as a serializable bean: its own id, a single Long link, the video name and
 * URL, the thumbnail URL, size and color as text, and an int display order. Unlike the image and
 * app entries it has no reply link: only AuditPostTable.getAuditVideos loads lists of these, and
 * AuditReplyTable has no video list.
 */
package com.pellanix.forum.db.table;

import java.io.Serializable;

public class AuditVideo implements Serializable {
    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 7083046240575963798L;
    public Long id; //关联的主键
    public Long auditPostId;
    public String v_video_name; //视频名
    public String v_video_url;//视频地址
    public String v_img_url;//视频缩略图地址
    /**
     * Thumbnail width and height are text; callers must parse them and handle null.
     */
    public String v_img_width;//视频缩略图宽度
    public String v_img_height;//视频缩略图高度
    public String v_img_color;//视频缩略颜色
    /**
     * Primitive, so 0 when unset.
     */
    public int v_video_show_order; //视频显示的顺序

    /**
     * Assigns the nine arguments unchanged, with no checks; null is accepted for every reference
     * argument.
     */
    public AuditVideo(Long id, Long auditPostId, String v_video_name, String v_video_url, String v_img_url, String v_img_width, String v_img_height, String v_img_color, int v_video_show_order) {
        this.id = id;
        this.auditPostId = auditPostId;
        this.v_video_name = v_video_name;
        this.v_video_url = v_video_url;
        this.v_img_url = v_img_url;
        this.v_img_width = v_img_width;
        this.v_img_height = v_img_height;
        this.v_img_color = v_img_color;
        this.v_video_show_order = v_video_show_order;
    }

    /**
     * Leaves references null and v_video_show_order 0.
     */
    public AuditVideo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAuditPostId() {
        return auditPostId;
    }

    public void setAuditPostId(Long auditPostId) {
        this.auditPostId = auditPostId;
    }

    public String getV_video_name() {
        return v_video_name;
    }

    public void setV_video_name(String v_video_name) {
        this.v_video_name = v_video_name;
    }

    public String getV_video_url() {
        return v_video_url;
    }

    public void setV_video_url(String v_video_url) {
        this.v_video_url = v_video_url;
    }

    public String getV_img_url() {
        return v_img_url;
    }

    public void setV_img_url(String v_img_url) {
        this.v_img_url = v_img_url;
    }

    public String getV_img_width() {
        return v_img_width;
    }

    public void setV_img_width(String v_img_width) {
        this.v_img_width = v_img_width;
    }

    public String getV_img_height() {
        return v_img_height;
    }

    public void setV_img_height(String v_img_height) {
        this.v_img_height = v_img_height;
    }

    public String getV_img_color() {
        return v_img_color;
    }

    public void setV_img_color(String v_img_color) {
        this.v_img_color = v_img_color;
    }

    public int getV_video_show_order() {
        return v_video_show_order;
    }

    public void setV_video_show_order(int v_video_show_order) {
        this.v_video_show_order = v_video_show_order;
    }
}
