package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of a user's replies.
 */
public class MyReply implements Serializable {
    public String state;
    public String msg;
    /**
     * Starts null until an answer fills it with one page of replies.
     */
    public ArrayList<MyReplyItem> data;
}
