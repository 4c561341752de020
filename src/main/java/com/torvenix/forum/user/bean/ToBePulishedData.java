/*
 * Holds one published item and its audit result as plain fields: audit state, tips, explanation
 * and id, target type and id, title, forum name and id, creation time, and optional nested video
 * and image objects. Each field has a matching getter and setter. Nothing is validated or
 * defaulted, so a field never set stays null. The field names match the keys listed in the class
 * comment, so a mapper that fills objects by field name can populate them directly.
 */
package com.torvenix.forum.user.bean;

public class ToBePulishedData {

    /**
     * video_data : {"video_url":"视频链接","video_title":"视频标题","img_height":"图片高度","img_weight":"图片宽度","video_play_length":"视频播放时长","img_url":"视频封面"}
     * img_data : {"img_url":"图片链接","img_height":"图片高度","img_weight":"图片宽度"}
     * target_type : 发表类型
     * audit_tips : 审核提示
     * target_id : 关联id
     * audit_state : 审核状态
     * audit_explain : 审核说明
     * audit_id : 审核id
     */

    private VideoDataBean video_data;
    /**
     * The creation time is kept as a String, so it is never parsed or checked here and callers get
     * back exactly the text that was set.
     */
    private String create_time;
    /**
     * img_data and video_data are independent of each other and of target_type: both, one or
     * neither may be set, and nothing here ties the choice to the item's type.
     */
    private ImgDataBean img_data;
    private String target_type;
    private String audit_tips;
    private String target_id;
    /**
     * The audit state is a String rather than an enum, so callers that branch on it must compare
     * strings and handle null when it was never set.
     */
    private String audit_state;
    private String audit_explain;
    private String audit_id;
    private String title;
    private String forum_name;
    private String forum_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getAudit_explain() {
        return audit_explain;
    }

    public void setAudit_explain(String audit_explain) {
        this.audit_explain = audit_explain;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAudit_id() {
        return audit_id;
    }

    public void setAudit_id(String audit_id) {
        this.audit_id = audit_id;
    }

    public VideoDataBean getVideo_data() {
        return video_data;
    }

    public void setVideo_data(VideoDataBean video_data) {
        this.video_data = video_data;
    }

    public ImgDataBean getImg_data() {
        return img_data;
    }

    public void setImg_data(ImgDataBean img_data) {
        this.img_data = img_data;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getAudit_tips() {
        return audit_tips;
    }

    public void setAudit_tips(String audit_tips) {
        this.audit_tips = audit_tips;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(String audit_state) {
        this.audit_state = audit_state;
    }

    /**
     * Groups the video's link, title, play length and cover image fields; every value is a String
     * with no parsing, so a caller must convert the size or length values itself.
     */
    public static class VideoDataBean {
        /**
         * video_url : 视频链接
         * video_title : 视频标题
         * img_height : 图片高度
         * img_weight : 图片宽度
         * video_play_length : 视频播放时长
         * img_url : 视频封面
         */

        private String video_url;
        private String video_title;
        /**
         * img_height and img_weight are Strings, so numeric use needs parsing by the caller, which
         * must cope with null or non-numeric text.
         */
        private String img_height;
        private String img_weight;
        private String video_play_length;
        private String img_url;

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public String getImg_height() {
            return img_height;
        }

        public void setImg_height(String img_height) {
            this.img_height = img_height;
        }

        public String getImg_weight() {
            return img_weight;
        }

        public void setImg_weight(String img_weight) {
            this.img_weight = img_weight;
        }

        public String getVideo_play_length() {
            return video_play_length;
        }

        public void setVideo_play_length(String video_play_length) {
            this.video_play_length = video_play_length;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * Carries the same three image fields as VideoDataBean but shares no type with it, so code
     * that reads the image of either bean must handle the two classes separately.
     */
    public static class ImgDataBean {
        /**
         * img_url : 图片链接
         * img_height : 图片高度
         * img_weight : 图片宽度
         */

        private String img_url;
        private String img_height;
        private String img_weight;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_height() {
            return img_height;
        }

        public void setImg_height(String img_height) {
            this.img_height = img_height;
        }

        public String getImg_weight() {
            return img_weight;
        }

        public void setImg_weight(String img_weight) {
            this.img_weight = img_weight;
        }
    }
}
