/*
 * Serializable complaint record that can describe a post or a comment reply. The post fields
 * (content, title, state strings, counters, and the image, app and video lists) sit beside the
 * reply fields at the end, together with the list of complaint options.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

public class ComplaintInfo implements Serializable {
    /**
     * This id is numeric, while the other ids in this record are strings.
     */
    public int id;
    public String user_nick;
    public String new_head_url;
    public String head_url;
    public String post_content;
    public String b_user_id;
    public String create_time;
    public String post_content_introduction;
    public String audit_state_value;
    public String b_forum_id;
    public String essence_state;
    public String top_state;
    public String lock_state;
    public String post_name;
    public String post_show_type;
    public String post_show_state;
    public String activity_state;
    public String selected_state;
    public ArrayList<ForumImage> list_b_img;
    public ArrayList<ForumApp> list_b_app;
    public ArrayList<ForumVideo> list_b_video;
    public int comment_num;
    public int browse_num;
    public int upvote_num;
    public int virtual_browse_num;
    public int bamen_dou_num;
    public int detail_video_num;
    public int list_video_num;
    public String audit_state;

    /**
     * These are the complaint options for this record, and each ComplaintOptionsInfo keeps its own
     * selection flag.
     */
    public ArrayList<ComplaintOptionsInfo> list_complaint_options;

    // 评论回复投诉信息
    public String b_reply_comments_id;
    public String b_comment_id;
    public String comment_user_content;
    public String reply_comments_content;
    public String reply_time;
}
