package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment (回帖) on a post: its author, floor, text and attachments, like and reply counts, and
 * the first replies to it (list_b_reply_comments, list_b_reply_comments_size of them).
 * audit_state "1"/"4" means it needs no audit; user_state "1" marks the author's own status flag.
 */
public class Comment implements Serializable {
    public String id;
    public String b_post_id;
    public String b_post_name;
    public String bamen_user_id;
    public String user_nick;
    public String new_head_url;
    public FrameImage user_head_frame;
    public String user_state;
    public String comment_user_content;
    public String create_time;
    public String floor;
    public String hot_state;
    public String audit_state;
    /**
     * The like and reply counts are ints, while floor and the flags are strings.
     */
    public int upvote_num;
    public String upvote_state;
    public int comment_num;
    public ArrayList<ForumImage> list_b_img;
    public ArrayList<ForumApp> list_b_app;
    /**
     * Read together with list_b_reply_comments when showing the first replies under this comment.
     */
    public int list_b_reply_comments_size;
    public ArrayList<ReplyComment> list_b_reply_comments;
    public ArrayList<TitleInfo> list_title_img;
}
