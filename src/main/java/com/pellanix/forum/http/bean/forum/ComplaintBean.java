package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/** What a complaint is about (post, comment or reply, with its author) and the reasons to choose from. */
public class ComplaintBean implements Serializable {
    public String state;
    public String msg;
    /**
     * Starts null until an answer fills it with the target and the reasons.
     */
    public ComplaintInfo data;
}
