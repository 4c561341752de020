package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.MyReply;

/** A user's replies tab: the empty call carries "评论数目为空" (no replies) or "没有更多啦" (past the end). */
public interface TopicUserReplyView {
    void showError(String error);

    void showLoading(String loading);

    void hideLoading();

    void showUserReplyInfo(MyReply replyModel);

    void showUserReplyEmpty(String message);
}
