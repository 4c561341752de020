package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * A post that can be linked into a reply: its id and title, its board, author and creation time.
 */
public class ReplyAddPostBean implements Serializable {
    /**
     * Package-private with getters only; this class itself never assigns these fields.
     */
    String post_id;
    String post_name;
    String post_forum_name;
    String post_user_name;
    String post_create_time;

    public String getPost_id() {
        return post_id;
    }

    public String getPost_name() {
        return post_name;
    }

    public String getPost_forum_name() {
        return post_forum_name;
    }

    public String getPost_user_name() {
        return post_user_name;
    }

    public String getPost_create_time() {
        return post_create_time;
    }
}
