/*
 * Holds one post as a mutable bean: each private field has a getter that returns it as stored and
 * a setter that overwrites it with no checks. Strings and lists therefore stay null and primitives
 * stay 0 or false until set. Four static nested classes carry the nested records: video entries,
 * image entries, title images and the head frame, each built the same way. Besides the post data,
 * the bean keeps videoStartTime and isPlaying, which only their own setters change; nothing in the
 * class ties them to the video lists or counters, so callers must keep them in step.
 */
package com.torvenix.forum.find.search.bean;

import java.util.List;

public class SearchPostBean {

    /**
     * The state and flag fields such as activity_state, audit_state, lock_state and top_state are
     * Strings, not booleans or enums; the class defines no allowed values for them, so any check
     * of their content lies with the caller.
     */
    private String activity_state;
    /**
     * The channel values are nine separate String fields, one to four here and five to nine
     * further down, with no array or loop over them; adding another needs its own field, getter
     * and setter.
     */
    private String b_channel_one;
    private String b_channel_two;
    private String b_channel_three;
    private String b_channel_four;
    private String b_user_id;
    /**
     * This counter is stored apart from the lists it sits beside; no method compares
     * detail_video_num or list_video_num with list_b_video.size(), so the two can disagree and
     * each must be set on its own.
     */
    private int detail_video_num;
    /**
     * Null until setList_b_video is called; the getter hands back the same list reference, so
     * adding or removing through it changes this bean's list too.
     */
    private List<ListBVideoBean> list_b_video;
    private List<ListBImgBean> list_b_img;
    /**
     * list_b_img_size and list_title_img_size are plain ints set by their own setters, not derived
     * from list_b_img or list_title_img, so they stay 0 even when a list is set unless the size is
     * set as well.
     */
    private int list_b_img_size;
    private int list_fail_video_num;
    private int list_title_img_size;
    private int list_video_num;
    private int upvote_num;
    private String upvote_state;
    private String b_forum_id;
    private String post_content_introduction;
    private String b_channel_five;
    private String b_channel_six;
    private String b_channel_seven;
    private String b_channel_eight;
    private String b_channel_nine;
    private String essence_state;
    /**
     * Kept apart from browse_num; no method here adds or compares the two, so any displayed total
     * must be computed by the caller.
     */
    private int virtual_browse_num;
    private String b_forum_name;
    /**
     * Held as given with no parsing or format check, so ordering or comparing posts by it needs
     * conversion outside this class.
     */
    private String create_time;
    private int comment_num;
    private int browse_num;
    private String user_delete_state;
    private String audit_state_value;
    private String lock_state;
    private String top_state;
    private String user_nick;
    /**
     * An int that defaults to 0 when never set, whereas ListBImgBean.id is a String; the two are
     * different types and cannot be compared directly.
     */
    private int id;
    private String post_name;
    private String ios_show_state;
    private String android_show_state;
    private String audit_state;
    private String new_head_url;
    private String bamen_user_id;
    /**
     * Defaults to 0 until set; there is no range check, so negative values are kept as given.
     */
    private int bamen_dou_num;
    private int detail_fail_video_num;
    private String post_show_type;
    private String post_show_state;
    private String selected_state;
    private List<ListTitleImgBean> list_title_img;
    /**
     * Null until set, and getUser_head_frame returns that null, so callers must test it before
     * reading height, weight or url.
     */
    private UserHeadFrameBean user_head_frame;// 头像框
    /**
     * May hold null; only the getter below turns that into an empty string, so code reading the
     * field directly still sees null.
     */
    private String share_url;
    private String post_content;

    /**
     * Defaults to 0 until setVideoStartTime is called; the class attaches no unit or clock to the
     * value.
     */
    private long videoStartTime;
    /**
     * Defaults to false; the boolean accessors are named isPlaying and setPlaying further down.
     */
    private boolean isPlaying;

    /**
     * Reads video_play_num, which is declared below these accessors; Java allows a field to be
     * used before its declaration inside methods.
     */
    public int getVideo_play_num() {
        return video_play_num;
    }

    public void setVideo_play_num(int video_play_num) {
        this.video_play_num = video_play_num;
    }

    /**
     * Declared after its accessors; its place in the class has no effect, and it defaults to 0
     * like the other int counters.
     */
    private int video_play_num;// 帖子视频播放次数

    public String getB_channel_one() {
        return b_channel_one;
    }

    public void setB_channel_one(String b_channel_one) {
        this.b_channel_one = b_channel_one;
    }

    public String getB_channel_eight() {
        return b_channel_eight;
    }

    public void setB_channel_eight(String b_channel_eight) {
        this.b_channel_eight = b_channel_eight;
    }

    public String getB_channel_four() {
        return b_channel_four;
    }

    public void setB_channel_four(String b_channel_four) {
        this.b_channel_four = b_channel_four;
    }

    public int getVirtual_browse_num() {
        return virtual_browse_num;
    }

    public void setVirtual_browse_num(int virtual_browse_num) {
        this.virtual_browse_num = virtual_browse_num;
    }

    public int getList_title_img_size() {
        return list_title_img_size;
    }

    public void setList_title_img_size(int list_title_img_size) {
        this.list_title_img_size = list_title_img_size;
    }

    public String getAudit_state_value() {
        return audit_state_value;
    }

    public void setAudit_state_value(String audit_state_value) {
        this.audit_state_value = audit_state_value;
    }

    public String getB_channel_six() {
        return b_channel_six;
    }

    public void setB_channel_six(String b_channel_six) {
        this.b_channel_six = b_channel_six;
    }

    public String getB_channel_nine() {
        return b_channel_nine;
    }

    public void setB_channel_nine(String b_channel_nine) {
        this.b_channel_nine = b_channel_nine;
    }

    public String getSelected_state() {
        return selected_state;
    }

    public void setSelected_state(String selected_state) {
        this.selected_state = selected_state;
    }

    public int getDetail_fail_video_num() {
        return detail_fail_video_num;
    }

    public void setDetail_fail_video_num(int detail_fail_video_num) {
        this.detail_fail_video_num = detail_fail_video_num;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(String audit_state) {
        this.audit_state = audit_state;
    }

    public String getTop_state() {
        return top_state;
    }

    public void setTop_state(String top_state) {
        this.top_state = top_state;
    }

    public int getList_fail_video_num() {
        return list_fail_video_num;
    }

    public void setList_fail_video_num(int list_fail_video_num) {
        this.list_fail_video_num = list_fail_video_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActivity_state() {
        return activity_state;
    }

    public void setActivity_state(String activity_state) {
        this.activity_state = activity_state;
    }

    public String getNew_head_url() {
        return new_head_url;
    }

    public void setNew_head_url(String new_head_url) {
        this.new_head_url = new_head_url;
    }

    public String getB_channel_seven() {
        return b_channel_seven;
    }

    public void setB_channel_seven(String b_channel_seven) {
        this.b_channel_seven = b_channel_seven;
    }

    public String getPost_show_type() {
        return post_show_type;
    }

    public void setPost_show_type(String post_show_type) {
        this.post_show_type = post_show_type;
    }

    public String getBamen_user_id() {
        return bamen_user_id;
    }

    public void setBamen_user_id(String bamen_user_id) {
        this.bamen_user_id = bamen_user_id;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getAndroid_show_state() {
        return android_show_state;
    }

    public void setAndroid_show_state(String android_show_state) {
        this.android_show_state = android_show_state;
    }

    public String getEssence_state() {
        return essence_state;
    }

    public void setEssence_state(String essence_state) {
        this.essence_state = essence_state;
    }

    public int getList_b_img_size() {
        return list_b_img_size;
    }

    public void setList_b_img_size(int list_b_img_size) {
        this.list_b_img_size = list_b_img_size;
    }

    public UserHeadFrameBean getUser_head_frame() {
        return user_head_frame;
    }

    public void setUser_head_frame(UserHeadFrameBean user_head_frame) {
        this.user_head_frame = user_head_frame;
    }

    public String getPost_show_state() {
        return post_show_state;
    }

    public void setPost_show_state(String post_show_state) {
        this.post_show_state = post_show_state;
    }

    public int getBamen_dou_num() {
        return bamen_dou_num;
    }

    public void setBamen_dou_num(int bamen_dou_num) {
        this.bamen_dou_num = bamen_dou_num;
    }

    public String getB_channel_three() {
        return b_channel_three;
    }

    public void setB_channel_three(String b_channel_three) {
        this.b_channel_three = b_channel_three;
    }

    public int getList_video_num() {
        return list_video_num;
    }

    public void setList_video_num(int list_video_num) {
        this.list_video_num = list_video_num;
    }

    public String getB_user_id() {
        return b_user_id;
    }

    public void setB_user_id(String b_user_id) {
        this.b_user_id = b_user_id;
    }

    public String getPost_content_introduction() {
        return post_content_introduction;
    }

    public void setPost_content_introduction(String post_content_introduction) {
        this.post_content_introduction = post_content_introduction;
    }

    public String getB_channel_five() {
        return b_channel_five;
    }

    public void setB_channel_five(String b_channel_five) {
        this.b_channel_five = b_channel_five;
    }

    /**
     * Reads bbs_show_state, declared just below; it is null until set and independent of
     * ios_show_state and android_show_state.
     */
    public String getBbs_show_state() {
        return bbs_show_state;
    }

    public void setBbs_show_state(String bbs_show_state) {
        this.bbs_show_state = bbs_show_state;
    }

    /**
     * One of three separate show-state Strings, alongside ios_show_state and android_show_state;
     * nothing here derives one from another.
     */
    private String bbs_show_state;

    public String getLock_state() {
        return lock_state;
    }

    public void setLock_state(String lock_state) {
        this.lock_state = lock_state;
    }

    public int getUpvote_num() {
        return upvote_num;
    }

    public void setUpvote_num(int upvote_num) {
        this.upvote_num = upvote_num;
    }

    public String getUpvote_state() {
        return upvote_state;
    }

    public void setUpvote_state(String upvote_state) {
        this.upvote_state = upvote_state;
    }

    public String getB_forum_id() {
        return b_forum_id;
    }

    public void setB_forum_id(String b_forum_id) {
        this.b_forum_id = b_forum_id;
    }

    public String getB_forum_name() {
        return b_forum_name;
    }

    public void setB_forum_name(String b_forum_name) {
        this.b_forum_name = b_forum_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }

    public String getUser_delete_state() {
        return user_delete_state;
    }

    public void setUser_delete_state(String user_delete_state) {
        this.user_delete_state = user_delete_state;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getIos_show_state() {
        return ios_show_state;
    }

    public void setIos_show_state(String ios_show_state) {
        this.ios_show_state = ios_show_state;
    }

    public String getB_channel_two() {
        return b_channel_two;
    }

    public void setB_channel_two(String b_channel_two) {
        this.b_channel_two = b_channel_two;
    }

    public int getDetail_video_num() {
        return detail_video_num;
    }

    public void setDetail_video_num(int detail_video_num) {
        this.detail_video_num = detail_video_num;
    }

    /**
     * Returns the stored reference or null; callers iterating it need a null check, since the bean
     * never substitutes an empty list.
     */
    public List<ListBVideoBean> getList_b_video() {
        return list_b_video;
    }

    public void setList_b_video(List<ListBVideoBean> list_b_video) {
        this.list_b_video = list_b_video;
    }

    public List<ListBImgBean> getList_b_img() {
        return list_b_img;
    }

    public void setList_b_img(List<ListBImgBean> list_b_img) {
        this.list_b_img = list_b_img;
    }

    public List<ListTitleImgBean> getList_title_img() {
        return list_title_img;
    }

    public void setList_title_img(List<ListTitleImgBean> list_title_img) {
        this.list_title_img = list_title_img;
    }

    /**
     * This is the only getter here that replaces null: an unset share_url or one set to null gives
     * "", while "abc" gives "abc". The field itself keeps null, so this getter is the one path
     * that hides it.
     */
    public String getShare_url() {
        return share_url == null ? "" : share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * B_VIDEO
     */
    public static class ListBVideoBean {

        /**
         * Each video entry keeps its cover image width and height as Strings while only the show
         * order is an int; callers parse the sizes themselves, and any unset String is null.
         */
        private String b_img_color;
        private String b_img_height;
        private String b_img_url;
        private String b_img_width;
        private String b_video_name;
        /**
         * Defaults to 0; nothing in this class sorts list_b_video by this value, so list order is
         * whatever order the list was built in.
         */
        private int b_video_show_order;
        private String b_video_url;
        private String aspect_state;

        public String getB_img_color() {
            return b_img_color;
        }

        public void setB_img_color(String b_img_color) {
            this.b_img_color = b_img_color;
        }

        public String getB_video_name() {
            return b_video_name;
        }

        public void setB_video_name(String b_video_name) {
            this.b_video_name = b_video_name;
        }

        public String getB_img_url() {
            return b_img_url;
        }

        public void setB_img_url(String b_img_url) {
            this.b_img_url = b_img_url;
        }

        public String getAspect_state() {
            return aspect_state;
        }

        public void setAspect_state(String aspect_state) {
            this.aspect_state = aspect_state;
        }

        public String getB_img_height() {
            return b_img_height;
        }

        public void setB_img_height(String b_img_height) {
            this.b_img_height = b_img_height;
        }

        public String getB_video_url() {
            return b_video_url;
        }

        public void setB_video_url(String b_video_url) {
            this.b_video_url = b_video_url;
        }

        public String getB_img_width() {
            return b_img_width;
        }

        public void setB_img_width(String b_img_width) {
            this.b_img_width = b_img_width;
        }

        public int getB_video_show_order() {
            return b_video_show_order;
        }

        public void setB_video_show_order(int b_video_show_order) {
            this.b_video_show_order = b_video_show_order;
        }
    }

    /**
     * B_IMG
     */
    public static class ListBImgBean {

        /**
         * Image entries keep their id as a String and hold three independent URL fields,
         * b_img_url, original_url and medium_url; no getter falls back from one to another when a
         * value is null.
         */
        private String b_foreign_id;
        private String b_img_url;
        private String b_type;
        private String height;
        private String post_list_flag;
        private String id;
        private String original_url;
        private String color;
        private String width;
        /**
         * Defaults to 0 and is not used to order list_b_img here; sorting by it is left to the
         * caller.
         */
        private int show_order;
        private String medium_url;
        private String original_format;

        /**
         * Returns null when medium_url was never set, even if original_url or b_img_url is
         * present.
         */
        public String getMedium_url() {
            return medium_url;
        }

        public void setMedium_url(String medium_url) {
            this.medium_url = medium_url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOriginal_url() {
            return original_url;
        }

        public void setOriginal_url(String original_url) {
            this.original_url = original_url;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getShow_order() {
            return show_order;
        }

        public void setShow_order(int show_order) {
            this.show_order = show_order;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getB_img_url() {
            return b_img_url;
        }

        public void setB_img_url(String b_img_url) {
            this.b_img_url = b_img_url;
        }

        public String getB_type() {
            return b_type;
        }

        public void setB_type(String b_type) {
            this.b_type = b_type;
        }

        public String getB_foreign_id() {
            return b_foreign_id;
        }

        public void setB_foreign_id(String b_foreign_id) {
            this.b_foreign_id = b_foreign_id;
        }

        public String getPost_list_flag() {
            return post_list_flag;
        }

        public void setPost_list_flag(String post_list_flag) {
            this.post_list_flag = post_list_flag;
        }

        public String getOriginal_format() {
            return original_format;
        }

        public void setOriginal_format(String original_format) {
            this.original_format = original_format;
        }
    }

    /**
     * TITLE_IMG
     */
    public static class ListTitleImgBean {

        /**
         * Holds height, url and weight as Strings exactly as given; UserHeadFrameBean has the same
         * three fields but is a separate type, so values cannot be assigned between them without
         * copying field by field.
         */
        private String height;
        private String url;
        private String weight;

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * USER_HEAD_FRAME
     */
    public static class UserHeadFrameBean {

        /**
         * Same shape as ListTitleImgBean; each unset field stays null and is returned as null.
         */
        private String height;
        private String url;
        private String weight;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Returns 0 until a start time is set, and never resets itself when playback state changes.
     */
    public long getVideoStartTime() {
        return videoStartTime;
    }

    public void setVideoStartTime(long videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    /**
     * With the field named isPlaying, this getter and setPlaying follow the JavaBeans naming for a
     * boolean property called playing.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Sets only the flag; videoStartTime is not touched, so a caller that starts or stops playback
     * must update the start time separately.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
