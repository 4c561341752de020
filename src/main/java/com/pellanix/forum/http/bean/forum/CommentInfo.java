/*
 * Serializable wrapper that pairs one Comment with a state string, a message and a
 * PermissionsBean.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * description ：单个评论信息实体
 */

public class CommentInfo implements Serializable {
    public String state;
    public String msg;
    public Comment data;

    public PermissionsBean Show_permissions;
}
