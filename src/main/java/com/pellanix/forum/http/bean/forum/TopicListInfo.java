package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of posts: state "1" is success, size the posts in this page, total_size all of the list's posts. */
public class TopicListInfo implements Serializable {
    public String state;
    public String msg;
    public int size;
    /**
     * A string, unlike size: e.g. size 20 with total_size "45" means more pages remain.
     */
    public String total_size;
    public ArrayList<TopicInfo> data;
}
