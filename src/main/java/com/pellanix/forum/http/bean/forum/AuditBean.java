package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A board's audit queue answer: one page of items awaiting review (data), and the pending counts
 * of posts, replies (commentNum) and replies to replies (replyCommentNum). Also posted on EventBus
 * to refresh the audit badges.
 */
public class AuditBean implements Serializable {
    public String state;
    public String msg;
    public int postNum;
    public int commentNum;
    public int replyCommentNum;
    public ArrayList<AuditInfo> data;
}
