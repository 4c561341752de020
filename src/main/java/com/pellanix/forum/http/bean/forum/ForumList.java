/*
 * Serializable holder for a state string, a message, a size, a column count and a list of
 * BForumInfo entries.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description ：圈子列表
 */

public class ForumList implements Serializable {
    public String state;
    public String msg;
    public int size;
    public int column;
    public ArrayList<BForumInfo> data;

}
