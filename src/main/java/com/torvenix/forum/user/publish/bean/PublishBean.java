/*
 * Holds one row of a user's published list as read from the server, plus two fields the list
 * writes itself while a video plays. Field names follow the answer's snake_case keys, and the
 * accessors keep those names.
 */
package com.torvenix.forum.user.publish.bean;

import java.util.List;

/**
 * One post or video a user has published, as listed on their profile page. state "1" is a video,
 * "2" a post; is_praise "1" when the viewer has liked it. playing and videoStartTime are kept by
 * the list while its player runs (start time in seconds since the epoch).
 */
public class PublishBean {
    /**
     * The kind is a string, not an int, so it must be compared with "1" or "2" through equals; it
     * stays null when never set.
     */
    private String state;
    private String target_id;
    private String title;
    private String introduction;
    private String forum_name;
    /**
     * Kept as received text; no date parsing happens in this class.
     */
    private String create_time;
    private String post_share_url;
    /**
     * A string flag, so an unset value is null rather than false, and a null check must come
     * before any comparison.
     */
    private String is_praise;
    /**
     * The three counters are primitive ints, so an answer that leaves one out gives 0, not null.
     */
    private int browse_num;
    private int praise_num;
    private int reply_num;
    /**
     * Both lists are null until set, so callers must check them before reading their size or
     * items.
     */
    private List<ImgListBean> img_list;
    private List<VideoListBean> video_list;
    /**
     * Primitive, so a freshly parsed row starts not playing and with a start time of 0.
     */
    private boolean playing;
    /**
     * Written by the list, not by the answer; it holds seconds since the epoch.
     */
    private long videoStartTime;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public String getPost_share_url() {
        return post_share_url;
    }

    public void setPost_share_url(String post_share_url) {
        this.post_share_url = post_share_url;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public List<ImgListBean> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<ImgListBean> img_list) {
        this.img_list = img_list;
    }

    public List<VideoListBean> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<VideoListBean> video_list) {
        this.video_list = video_list;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getVideoStartTime() {
        return videoStartTime;
    }

    public void setVideoStartTime(long videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    /**
     * One image of a post. Its size comes as two strings, img_weight and img_height, which must be
     * parsed before any ratio is computed; a parse of null or empty text throws.
     */
    public static class ImgListBean {
        private String img_url;
        private String img_weight;
        private String img_height;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_weight() {
            return img_weight;
        }

        public void setImg_weight(String img_weight) {
            this.img_weight = img_weight;
        }

        public String getImg_height() {
            return img_height;
        }

        public void setImg_height(String img_height) {
            this.img_height = img_height;
        }
    }

    /**
     * One video of an item: its stream address and a cover image, with the same two string size
     * fields as ImgListBean, parsed the same way.
     */
    public static class VideoListBean {
        private String video_url;
        private String img_url;
        private String img_weight;
        private String img_height;

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_weight() {
            return img_weight;
        }

        public void setImg_weight(String img_weight) {
            this.img_weight = img_weight;
        }

        public String getImg_height() {
            return img_height;
        }

        public void setImg_height(String img_height) {
            this.img_height = img_height;
        }
    }
}
