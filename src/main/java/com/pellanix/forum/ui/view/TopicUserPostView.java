package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.TopicListInfo;

/** A user's posts tab: the empty call carries "帖子数目为空" (no posts) or "没有更多啦" (past the end). */
public interface TopicUserPostView {
    void showError(String errorMsg);

    void showLoading(String loadingMsg);

    void hideLoading();

    void showUserPostInfo(TopicListInfo postInfo);

    void showUserPostEmpty(String message);

    void showVideoBrowseFailed(String msg);

    void showVideoBrowseSuccess(String msg);
}
