/*
 * Serializable record of one image that belongs to either a post or a reply, tied to its parent by
 * auditPostId or auditReplyId, with a local id plus the image's own i_id. It keeps several URLs
 * for the same picture along with its format, width, height, colour code and display position.
 * Public fields and getter/setter pairs reach the same storage, and toString prints only the
 * display URL and size for short log lines.
 */
package com.pellanix.greendaolib.bean;

import java.io.Serializable;

/**
 * 帖子图片实体类Entity，包括发帖和回复的图片，全部属性
 */
public class AuditImage implements Serializable {


    /**
     * Fixed so that serialized copies still load after compatible field changes instead of
     * depending on a generated id.
     */
    private static final long serialVersionUID = -2095048911520199573L;
    //id和数据库自增一个数据列
    public Long id;
    //发帖的id
    public Long auditPostId;
    //回复的id
    public Long auditReplyId;
    //图片ID
    public String i_id;
    public String i_foreign_id;
    public String i_type;
    //帖子图片访问地址
    public String i_img_url;
    public String i_medium_url;
    //图片原图保存地址
    public String i_original_url;
    //图片原始格式
    public String i_original_format;
    //图片的宽度
    public String i_width;
    //图片的高度
    public String i_height;
    //图片色系编码
    public String i_color;
    //图片的顺序
    public int i_show_order;
    //发帖后的返回原路径，APP不需要进行设置
    public String i_upload_image_url;

    /**
     * Copies values in declaration order. The ten String parameters from i_id to i_color sit side
     * by side, so a swapped pair still compiles and call sites must match this sequence; only
     * i_show_order is an int.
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
     * With this constructor i_show_order starts at 0, so images built this way all share position
     * 0 until it is set.
     */
    public AuditImage() {
        super();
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

    /**
     * Omits the ids, type, colour, order and the other URLs. For example, an image with URL a.jpg,
     * width 100 and height 80 prints as AuditImage{i_img_url='a.jpg', i_width='100',
     * i_height='80'}, and an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "AuditImage{" +
                "i_img_url='" + i_img_url + '\'' +
                ", i_width='" + i_width + '\'' +
                ", i_height='" + i_height + '\'' +
                '}';
    }
}
