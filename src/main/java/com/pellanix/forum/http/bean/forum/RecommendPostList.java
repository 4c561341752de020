/*
 * Serializable wrapper holding a state string, a message and a nested payload that carries the
 * selected TopicInfo posts with their count.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description ：精选帖子列表
 */

public class RecommendPostList implements Serializable {
    public String state;
    public String msg;
    public RecommendPostListInfo data;

    public static class RecommendPostListInfo implements Serializable {
        public int selected_post_list_size;
        public ArrayList<TopicInfo> selected_post_list;
    }
}
