/*
 * Serializable personal-centre summary: collection, post and reply counts together with a
 * ForumUser record.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * description ：个人中心数据
 */

public class ForumPersonalInfo implements Serializable {
    public int collection_num;
    public int post_num;
    public int reply_num;
    public ForumUser userCenterData;
}
