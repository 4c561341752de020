package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post (topic) as the board lists and the post page show it. Flags are strings ("1" set): top_state
 * pinned, essence_state essence, lock_state locked, upvote_state liked by the user, audit_state ("4" deleted).
 * post_content holds the text with markers (IMG/APP/A) into list_b_img, list_b_app and list_b_video.
 * On the post page collect_state "1" means the viewer keeps it, manage_state "1" that the viewer may delete it
 * (author or the board's moderator); share_url is its web page. isVideoPlaying and videoStartTime (epoch seconds) are kept by the list while its video plays.
 */
public class TopicInfo implements Serializable {
    public String id;
    public String forum_id;
    public String forum_name;
    public String class_id;
    public String post_name;
    /**
     * Only the markers tie the text to the lists; keep list order intact, or a marker shows the
     * wrong image, game or video.
     */
    public String post_content;
    public String post_content_introduction;
    public String create_time;
    public String bamen_user_id;
    public String user_nick;
    public String new_head_url;
    public FrameImage user_head_frame;
    public ArrayList<TitleInfo> list_title_img;
    public String browse_num;
    /**
     * browse_num and comment_num are strings while upvote_num is an int; parse before counting or
     * comparing.
     */
    public String comment_num;
    public int upvote_num;
    public String upvote_state;
    public int bamen_dou_num;
    public String top_state;
    public String essence_state;
    public String lock_state;
    public String audit_state;
    public int video_play_num;
    public String collect_state;
    public String manage_state;
    /** "1" when the viewer wrote the post. */
    public String user_state;
    public String share_url;
    public ArrayList<ForumImage> list_b_img;
    public ArrayList<ForumVideo> list_b_video;
    public ArrayList<ForumApp> list_b_app;

    /**
     * Transient, so a serialised copy comes back not playing, with videoStartTime 0.
     */
    public transient boolean isVideoPlaying;
    public transient long videoStartTime;

    public ArrayList<ForumImage> getList_b_img() {
        return list_b_img;
    }
}
