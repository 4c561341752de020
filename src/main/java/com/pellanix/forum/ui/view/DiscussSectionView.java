package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.BoradBean;

/**
 * The community page's board sections as DiscussSectionPresenterImpl answers them.
 */
public interface DiscussSectionView {
    void showLoading(String title);

    void hideLoading();

    void showEmpty();

    void showError(String msg);

    void showForumList(BoradBean boradBean);
}
