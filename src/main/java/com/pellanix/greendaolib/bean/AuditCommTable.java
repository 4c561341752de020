/*
 * Holds one comment draft as a serializable bean: a boxed id, the id of the post the comment is
 * for, and the draft text. Each value is set through the constructor or a setter and read back
 * unchanged.
 */
package com.pellanix.greendaolib.bean;

import java.io.Serializable;

/**
 * 评论草稿
 */
public class AuditCommTable implements Serializable {

    private static final long serialVersionUID = 2301873312865470021L;

    /**
     * Boxed Long, so the id may be null. The constructor and the setter both accept null.
     */
    private Long id;
    //关联的帖子id
    private String c_post_id;
    //评论内容
    private String c_content;

    public AuditCommTable(Long id, String c_post_id, String c_content) {
        this.id = id;
        this.c_post_id = c_post_id;
        this.c_content = c_content;
    }

    public AuditCommTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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
