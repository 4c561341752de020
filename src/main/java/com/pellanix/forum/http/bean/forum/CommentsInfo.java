/*
 * Serializable page of Comment entries with state and message strings, paging counters, and a
 * total size held as a string.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description ：评论信息实体
 */

public class CommentsInfo implements Serializable {
    public String state;
    public String msg;
    public int num;
    public int page_start;
    public int size;
    public String total_size;
    public ArrayList<Comment> data;
}
