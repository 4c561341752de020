package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.ForumPersonalInfo;

/**
 * The dress-up screen's head as DressUpPresenter answers it.
 */
public interface DressUpView {
    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);

    void userCenter(ForumPersonalInfo info);
}
