package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.RecommendNotices;
import com.pellanix.forum.http.bean.forum.RecommendPostList;

/**
 * The recommend page: the pinned notices (or none, or a failure), then the pages of recommended
 * posts.
 */
public interface RecommendView {
    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);

    void showEmpty(String msg);

    void showMsgInfo(String msg);

    void showRecommendNotices(RecommendNotices data);

    void showRecommendNoticesEmpty();

    void showRecommendNoticesFail();

    void showRecommendPostList(RecommendPostList data);

    void showVideoBrowseSuccess(String data);

    void showVideoBrowseFailed(String msg);
}
