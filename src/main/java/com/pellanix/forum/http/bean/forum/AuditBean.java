package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A moderator's waiting audit counts of a board: posts, comments and replies to comments; with a
 * queue's page (state "1" = success) the items awaiting review (data).
 */
public class AuditBean implements Serializable {
    /**
     * Three separate counts of items waiting for this moderator, one per kind.
     */
    public int postNum;
    public int commentNum;
    public int replyCommentNum;
    public String state;
    public String msg;
    /**
     * Starts null; only a queue page's answer fills it with the waiting items.
     */
    public ArrayList<AuditInfo> data;
}
