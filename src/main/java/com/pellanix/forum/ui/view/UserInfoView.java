package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.ForumPersonalInfo;

/**
 * Another user's forum page head as TopicUserPresenter answers it.
 */
public interface UserInfoView {
    void showError(String error);

    void showLoadFailed(String error);

    void hideLoading();

    void showPersonalInfo(ForumPersonalInfo model);
}
