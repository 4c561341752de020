package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reply (回复) to a comment: its author, text and attachments, and whom it answers (by_type "2"
 * answers another reply, by_user_nick its author). deleting_permissions "1" lets the viewer delete it.
 */
public class ReplyComment implements Serializable {
    public String id;
    public String b_comment_id;
    public String bamen_user_id;
    public String user_nick;
    public String new_head_url;
    public FrameImage user_head_frame;
    public String user_state;
    public String reply_comments_content;
    public String create_time;
    public String by_type;
    public String by_user_nick;
    /**
     * Checked per reply, as the string "1"; separate from the comment-level PermissionsBean.
     */
    public String deleting_permissions;
    public ArrayList<ForumImage> list_b_img;
    public ArrayList<ForumApp> list_b_app;
    public ArrayList<TitleInfo> list_title_img;
}
