package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.BoradBean;

/**
 * The section screen's boards as SectionPresenter answers them.
 */
public interface SectionView {
    void showBoardList(BoradBean data);

    void showError(String error);

    void hideStatusViews();

    void showEmptyView();

    void showNetworkState(String message);

    /** A failed load: the load-failure view with its retry. */
    default void showErrorView() {
        showNetworkState("");
    }

    /** The screen shows no spinner of its own while the boards load. */
    default void hideLoading() {
    }
}
