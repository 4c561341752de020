/*
 * Implemented by the post search tab; a presenter reports errors, loading, a page of results and
 * empty states through it.
 */
package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.TopicListInfo;

/** The post search tab: showListEmpty(1001) for no posts at all, 1002 past the end. */
public interface SearchTopicView {
    void showError(String errorMsg);

    void showLoading(String msg);

    void hideLoading();

    void showSearchTopicList(TopicListInfo topicInfo);

    void showListEmpty(int state);
}
