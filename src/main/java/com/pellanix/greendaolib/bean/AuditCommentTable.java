/*
 * Holds one draft reply to a comment as a serializable bean. Besides its own boxed id and text, it
 * records two links: the id of the comment being answered and the id of the post that comment
 * belongs to. Values are stored and returned as given, with no checks.
 */
package com.pellanix.greendaolib.bean;

import java.io.Serializable;

/**
 * 评论回复草稿
 */
public class AuditCommentTable implements Serializable {

    private static final long serialVersionUID = -6120795540512301797L;

    /**
     * Boxed Long, so null is allowed here and in the constructor.
     */
    private Long id;
    //关联的评论id
    private String c_comment_id;
    //关联的帖子id
    private String c_post_id;
    //回复内容
    private String c_content;

    public AuditCommentTable(Long id, String c_comment_id, String c_post_id, String c_content) {
        this.id = id;
        this.c_comment_id = c_comment_id;
        this.c_post_id = c_post_id;
        this.c_content = c_content;
    }

    public AuditCommentTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getC_comment_id() {
        return this.c_comment_id;
    }

    public void setC_comment_id(String c_comment_id) {
        this.c_comment_id = c_comment_id;
    }

    public String getC_post_id() {
        return this.c_post_id;
    }

    public void setC_post_id(String c_post_id) {
        this.c_post_id = c_post_id;
    }

    public String getC_content() {
        return this.c_content;
    }

    public void setC_content(String c_content) {
        this.c_content = c_content;
    }

}
