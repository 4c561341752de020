package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/** A moderator's waiting audit counts of a board: posts, comments and replies to comments. */
public class AuditBean implements Serializable {
    public int postNum;
    public int commentNum;
    public int replyCommentNum;
}
