/*
 * Holds one image entry as a serializable bean: its own id, links to a post and a reply, image
 * URLs in several variants, size and color as text, and an int display order.
 * AuditPostTable.getAuditImages and AuditReplyTable.getAuditImages load lists of these through
 * their DAOs using the owner's id. Fields are public as well as exposed by getters and setters, so
 * writes can bypass the setters, and no method validates anything. toString prints only the main
 * URL and size.
 */
package com.pellanix.forum.db.table;

import java.io.Serializable;

public class AuditImage implements Serializable {

    /**
     * Changing this value breaks deserialization of instances written under the old one, with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -2095048911520199573L;

    public Long id; //关联的主键
    public Long auditPostId;
    public Long auditReplyId;
    public String i_id;//图片资源ID
    public String i_foreign_id;//关联的外键
    public String i_type;//图片类型
    public String i_img_url;//图片地址
    public String i_medium_url;
    public String i_original_url;
    public String i_original_format;
    /**
     * Width and height are strings, so any arithmetic on them needs parsing by the caller, which
     * fails on null or non-numeric text.
     */
    public String i_width;// 宽度
    public String i_height;//高度
    public String i_color;//主要颜色
    /**
     * Primitive int, so it is 0 after the no-argument constructor, and unset images all tie at 0.
     */
    public int i_show_order;// 图片显示的顺序
    public String i_upload_image_url;//上传的图片地址

    /**
     * Stores the fifteen arguments as given, in declaration order, without copying or checking;
     * adjacent String parameters can be swapped without a compile error.
     */
    public AuditImage(Long id, Long auditPostId, Long auditReplyId, String i_id, String i_foreign_id, String i_type, String i_img_url, String i_medium_url, String i_original_url, String i_original_format, String i_width, String i_height, String i_color, int i_show_order, String i_upload_image_url) {
        this.id = id;
        this.auditPostId = auditPostId;
        this.auditReplyId = auditReplyId;
        this.i_id = i_id;
        this.i_foreign_id = i_foreign_id;
        this.i_type = i_type;
        this.i_img_url = i_img_url;
        this.i_medium_url = i_medium_url;
        this.i_original_url = i_original_url;
        this.i_original_format = i_original_format;
        this.i_width = i_width;
        this.i_height = i_height;
        this.i_color = i_color;
        this.i_show_order = i_show_order;
        this.i_upload_image_url = i_upload_image_url;
    }

    /**
     * Leaves references null and i_show_order 0.
     */
    public AuditImage() {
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

    public Long getAuditReplyId() {
        return auditReplyId;
    }

    public void setAuditReplyId(Long auditReplyId) {
        this.auditReplyId = auditReplyId;
    }

    public String getI_id() {
        return i_id;
    }

    public void setI_id(String i_id) {
        this.i_id = i_id;
    }

    public String getI_foreign_id() {
        return i_foreign_id;
    }

    public void setI_foreign_id(String i_foreign_id) {
        this.i_foreign_id = i_foreign_id;
    }

    public String getI_type() {
        return i_type;
    }

    public void setI_type(String i_type) {
        this.i_type = i_type;
    }

    public String getI_img_url() {
        return i_img_url;
    }

    public void setI_img_url(String i_img_url) {
        this.i_img_url = i_img_url;
    }

    public String getI_medium_url() {
        return i_medium_url;
    }

    public void setI_medium_url(String i_medium_url) {
        this.i_medium_url = i_medium_url;
    }

    public String getI_original_url() {
        return i_original_url;
    }

    public void setI_original_url(String i_original_url) {
        this.i_original_url = i_original_url;
    }

    public String getI_original_format() {
        return i_original_format;
    }

    public void setI_original_format(String i_original_format) {
        this.i_original_format = i_original_format;
    }

    public String getI_width() {
        return i_width;
    }

    public void setI_width(String i_width) {
        this.i_width = i_width;
    }

    public String getI_height() {
        return i_height;
    }

    public void setI_height(String i_height) {
        this.i_height = i_height;
    }

    public String getI_color() {
        return i_color;
    }

    public void setI_color(String i_color) {
        this.i_color = i_color;
    }

    public int getI_show_order() {
        return i_show_order;
    }

    public void setI_show_order(int i_show_order) {
        this.i_show_order = i_show_order;
    }

    public String getI_upload_image_url() {
        return i_upload_image_url;
    }

    public void setI_upload_image_url(String i_upload_image_url) {
        this.i_upload_image_url = i_upload_image_url;
    }

    @Override
    public String toString() {
        // Prints just i_img_url, i_width and i_height, each in quotes; a null field prints as
        // null. Example: url "a.jpg", width "640", height "480" gives
        // AuditImage{i_img_url='a.jpg', i_width='640', i_height='480'}.
        return "AuditImage{" +
                "i_img_url='" + i_img_url + '\'' +
                ", i_width='" + i_width + '\'' +
                ", i_height='" + i_height + '\'' +
                '}';
    }
}
