/*
 * Holds a list of selected forum posts as plain getter/setter beans: the outer object carries a
 * count and the list, and each post nests its own lists of body images, title images and videos
 * plus an optional head-frame object. ResourcesAdapter reads one post per list row, choosing the
 * video layout when list_b_video is non-empty and otherwise feeding list_b_img into a nine-image
 * grid. Most fields are only stored and returned. The like toggle in the adapter writes upvote_num
 * and upvote_state back into the post in place, so a rebound row shows the changed values. No
 * field is validated, so any list, string or nested object may be null.
 */
package com.torvenix.forum.find.resources.bean;

import java.util.List;

/**
 * Has only the default constructor, so the count starts at 0 and the list at null until the
 * setters run.
 */
public class ResourcesBean {

    /**
     * Count kept apart from the list; neither setter keeps it equal to selected_post_list.size(),
     * so code that needs the real number of posts should ask the list.
     */
    private int selected_post_list_size;
    /**
     * May be null; nothing here substitutes an empty list, so callers must check before iterating.
     */
    private List<SelectedPostListBean> selected_post_list;

    public int getSelected_post_list_size() {
        return selected_post_list_size;
    }

    public void setSelected_post_list_size(int selected_post_list_size) {
        this.selected_post_list_size = selected_post_list_size;
    }

    public List<SelectedPostListBean> getSelected_post_list() {
        return selected_post_list;
    }

    public void setSelected_post_list(List<SelectedPostListBean> selected_post_list) {
        this.selected_post_list = selected_post_list;
    }

    /**
     * One post as bound to a list row. Counts such as upvote_num and comment_num are ints, while
     * timestamps, states, foreign ids and URLs are Strings.
     */
    public static class SelectedPostListBean {

        private String lock_state;
        private String selected_state;
        /**
         * The only int id on the post; the adapter turns it into a string both for the topicId
         * extra when an image is tapped and for target_id in the praise request.
         */
        private int id;
        /**
         * Like count shown on the thumb checkbox; the adapter adds 1 on a like and subtracts 1 on
         * an unlike, floored at 0.
         */
        private int upvote_num;
        private String new_head_url;
        private String b_forum_name;
        private String b_forum_id;
        private String share_url;
        /**
         * Raw time string; the adapter formats it with DateUtils.getTimeFormatText, and only when
         * it is non-empty.
         */
        private String create_time;
        private int comment_num;
        private int browse_num;
        private String reply_time;
        private String user_nick;
        private String b_user_id;
        /**
         * Title text; the adapter strips tabs, newlines and carriage returns before showing it, so
         * "a\nb" displays as "ab".
         */
        private String post_name;
        /**
         * Stored count only; the adapter builds the grid from list_b_img itself and never reads
         * this value, so it can differ from the list length.
         */
        private int list_b_img_size;
        private int list_b_video_size;
        /**
         * Reward amount; the adapter shows the reward label only when it is greater than 0, so 0
         * or a negative value hides it.
         */
        private int bamen_dou_num;
        /**
         * Read by comparing with the string "1" for liked; any other value, null included, counts
         * as not liked. The adapter writes back "1" or "0" after each toggle.
         */
        private String upvote_state;
        /**
         * Body images; each entry becomes one grid cell, in list order.
         */
        private List<ListBImgBean> list_b_img;
        private List<ListTitleImgBean> list_title_img;
        /**
         * A non-null, non-empty list makes the row show a video cover instead of the image grid,
         * even if images are present; only the first entry is read.
         */
        private List<ListBVideoBean> list_b_video;
        private int virtual_browse_num;
        /**
         * May contain HTML; the adapter renders it with images removed and hides the preview when
         * it is null or empty.
         */
        private String post_content_introduction;
        private String b_forum_head_img_url;
        private int list_title_img_size;
        private UserHeadFrameBean user_head_frame;
        /**
         * Playback fields kept per post beside the data fields; they start at 0 and false and
         * change only through their setters.
         */
        private long videoStartTime;
        private boolean isPlaying;

        private int video_play_num;

        public int getVideo_play_num() {
            return video_play_num;
        }

        public void setVideo_play_num(int video_play_num) {
            this.video_play_num = video_play_num;
        }

        public String getB_forum_name() {
            return b_forum_name;
        }

        public void setB_forum_name(String b_forum_name) {
            this.b_forum_name = b_forum_name;
        }

        public String getB_user_id() {
            return b_user_id;
        }

        public void setB_user_id(String b_user_id) {
            this.b_user_id = b_user_id;
        }

        public int getVirtual_browse_num() {
            return virtual_browse_num;
        }

        public void setVirtual_browse_num(int virtual_browse_num) {
            this.virtual_browse_num = virtual_browse_num;
        }

        public String getPost_content_introduction() {
            return post_content_introduction;
        }

        public void setPost_content_introduction(String post_content_introduction) {
            this.post_content_introduction = post_content_introduction;
        }

        public String getB_forum_head_img_url() {
            return b_forum_head_img_url;
        }

        public void setB_forum_head_img_url(String b_forum_head_img_url) {
            this.b_forum_head_img_url = b_forum_head_img_url;
        }

        public int getList_title_img_size() {
            return list_title_img_size;
        }

        public void setList_title_img_size(int list_title_img_size) {
            this.list_title_img_size = list_title_img_size;
        }

        public UserHeadFrameBean getUser_head_frame() {
            return user_head_frame;
        }

        public void setUser_head_frame(UserHeadFrameBean user_head_frame) {
            this.user_head_frame = user_head_frame;
        }

        public String getLock_state() {
            return lock_state;
        }

        public void setLock_state(String lock_state) {
            this.lock_state = lock_state;
        }

        public String getSelected_state() {
            return selected_state;
        }

        public void setSelected_state(String selected_state) {
            this.selected_state = selected_state;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUpvote_num() {
            return upvote_num;
        }

        public void setUpvote_num(int upvote_num) {
            this.upvote_num = upvote_num;
        }

        public String getNew_head_url() {
            return new_head_url;
        }

        public void setNew_head_url(String new_head_url) {
            this.new_head_url = new_head_url;
        }

        public String getB_forum_id() {
            return b_forum_id;
        }

        public void setB_forum_id(String b_forum_id) {
            this.b_forum_id = b_forum_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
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

        public String getReply_time() {
            return reply_time;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public void setUser_nick(String user_nick) {
            this.user_nick = user_nick;
        }

        public String getPost_name() {
            return post_name;
        }

        public void setPost_name(String post_name) {
            this.post_name = post_name;
        }

        public int getList_b_img_size() {
            return list_b_img_size;
        }

        public void setList_b_img_size(int list_b_img_size) {
            this.list_b_img_size = list_b_img_size;
        }

        public int getList_b_video_size() {
            return list_b_video_size;
        }

        public void setList_b_video_size(int list_b_video_size) {
            this.list_b_video_size = list_b_video_size;
        }

        public int getBamen_dou_num() {
            return bamen_dou_num;
        }

        public void setBamen_dou_num(int bamen_dou_num) {
            this.bamen_dou_num = bamen_dou_num;
        }

        public String getUpvote_state() {
            return upvote_state;
        }

        public void setUpvote_state(String upvote_state) {
            this.upvote_state = upvote_state;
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

        public List<ListBVideoBean> getList_b_video() {
            return list_b_video;
        }

        public void setList_b_video(List<ListBVideoBean> list_b_video) {
            this.list_b_video = list_b_video;
        }

        public long getVideoStartTime() {
            return videoStartTime;
        }

        public void setVideoStartTime(long videoStartTime) {
            this.videoStartTime = videoStartTime;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        /**
         * The boolean follows the isX/setX accessor pattern, so JavaBeans introspection sees a
         * property named playing rather than isPlaying.
         */
        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        /**
         * Title image entry; height, weight and url are all kept as strings with no parsing here.
         */
        public static class ListTitleImgBean {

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
         * One body image. width and height are strings that the adapter parses into ints for its
         * grid cell with 111 as the second argument to CommonUtils.getStringToInt, and b_img_url,
         * not original_url or medium_url, is the one used as the thumbnail.
         */
        public static class ListBImgBean {

            private String id;
            private String original_url;
            private String medium_url;
            private String original_format;
            private String height;
            private String color;
            /**
             * An int here, unlike the string b_video_show_order on videos; the adapter does not
             * sort by it and keeps list order.
             */
            private int show_order;
            private String width;
            private String b_img_url;
            private String b_type;
            private String b_foreign_id;
            private String post_list_flag;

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
         * One video entry. The adapter reads only the first entry's cover fields: b_img_width and
         * b_img_height, parsed with 300 and 200 as second arguments, choose landscape or portrait
         * sizing, and b_img_url is loaded as the cover image.
         */
        public static class ListBVideoBean {
            private String b_img_color;
            private String b_img_url;
            private String b_img_height;
            private String b_img_width;
            private String b_video_url;
            private String b_video_show_order;
            private String b_video_name;
            private String aspect_state;


            public String getB_img_color() {
                return b_img_color;
            }

            public void setB_img_color(String b_img_color) {
                this.b_img_color = b_img_color;
            }

            public String getB_img_url() {
                return b_img_url;
            }

            public void setB_img_url(String b_img_url) {
                this.b_img_url = b_img_url;
            }

            public String getB_img_height() {
                return b_img_height;
            }

            public void setB_img_height(String b_img_height) {
                this.b_img_height = b_img_height;
            }

            public String getB_img_width() {
                return b_img_width;
            }

            public void setB_img_width(String b_img_width) {
                this.b_img_width = b_img_width;
            }

            public String getB_video_url() {
                return b_video_url;
            }

            public void setB_video_url(String b_video_url) {
                this.b_video_url = b_video_url;
            }

            public String getB_video_show_order() {
                return b_video_show_order;
            }

            public void setB_video_show_order(String b_video_show_order) {
                this.b_video_show_order = b_video_show_order;
            }

            public String getB_video_name() {
                return b_video_name;
            }

            public void setB_video_name(String b_video_name) {
                this.b_video_name = b_video_name;
            }

            public String getAspect_state() {
                return aspect_state;
            }

            public void setAspect_state(String aspect_state) {
                this.aspect_state = aspect_state;
            }
        }

        /**
         * Head-frame image with string height, weight and url; the same shape as ListTitleImgBean
         * but a separate type.
         */
        public static class UserHeadFrameBean {

            private String height;
            private String weight;
            private String url;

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
    }
}
