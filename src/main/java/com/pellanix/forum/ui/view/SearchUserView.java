/*
 * Implemented by the user search tab; a presenter reports errors, loading, a page of users and
 * empty states through it.
 */
package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.SearchUserBean;

/** The user search tab: showListEmpty(1001) for no users at all, 1002 past the end. */
public interface SearchUserView {
    void showError(String errorMsg);

    void showLoading(String msg);

    void hideLoading();

    void showSearchUserList(SearchUserBean bean);

    void showListEmpty(int state);
}
