/*
 * Serializable record of one audit entry: the user's id, nickname and avatar URLs, the audit time,
 * the post title and the post or reply id, all as strings.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * description ：审核信息
 */

public class AuditInfo implements Serializable {
    public String id;
    public String b_user_id;
    /**
     * 审核时间
     */
    public String create_time;
    /**
     * 用户头像
     */
    public String head_url;
    /**
     * 用户昵称
     */
    public String user_nick;
    public String post_name;
    /**
     * 帖子或回帖 id
     */
    public String b_comment_id;

    /**
     * 头像框显示
     * */
    public String new_head_url;
}
