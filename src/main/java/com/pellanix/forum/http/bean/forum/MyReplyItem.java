package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description ：我的回复
 */

public class MyReplyItem implements Serializable {
    public ArrayList<TitleInfo> list_title_img; // 帖子标题
    public String reply_time;  // 回复时间
    public String post_audit_state; // 发帖状态
    public String comment_audit_state; // 回帖状态
    public String reply_content; // 回复内容
    public String post_id; // 贴子id
    /**
     * Stored apart from list_title_img, so nothing here keeps it equal to the list's size.
     */
    public int list_title_img_size;  // 标题数量
    public String user_nick; // 用户昵称
    public String head_url; // 用户头像
    public String post_name; // 标题
    //添加头像框
    public String new_head_url;
}
