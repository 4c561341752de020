/*
 * Serializable search result for one user: id, nickname, a value string, post_num as text, avatar
 * URLs, a FrameImage layout, and a list of TitleInfo entries with its size.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description ：搜索用户
 */

public class SearchUserData implements Serializable {
    public String user_id;
    public String user_nick;
    public String value;
    public String post_num;
    public String head_url;
    public int list_title_img_size;
    public ArrayList<TitleInfo> list_title_img;

    // 头像框布局
    public FrameImage user_head_frame;

    // 头像框显示
    public String new_head_url;
}
