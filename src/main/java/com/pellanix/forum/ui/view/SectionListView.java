package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.ForumList;

/**
 * The boards of one community section as SectionListPresenter answers them.
 */
public interface SectionListView {
    void showLoading(String show);

    void hideLoading();

    void showEmpty();

    void showError(String error);

    void showSectionList(ForumList result);
}
