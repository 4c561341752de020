package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.TopicListInfo;

/** A user's kept posts tab: the empty call carries "收藏数目为空" (none) or "没有更多啦" (past the end). */
public interface TopicUserCollectView {
    void showError(String errorMsg);

    void showLoading(String loadingMsg);

    void hideLoading();

    void showUserCollectInfo(TopicListInfo collectInfo);

    void showUserCollectEmpty(String message);

    void showVideoBrowseFailed(String msg);

    void showVideoBrowseSuccess(String msg);
}
