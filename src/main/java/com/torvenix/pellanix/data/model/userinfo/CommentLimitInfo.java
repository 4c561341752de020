package com.torvenix.pellanix.data.model.userinfo;

/**
 * 发帖评论限制（主页只发起请求，不读取其内容）
 */
public class CommentLimitInfo {
}
