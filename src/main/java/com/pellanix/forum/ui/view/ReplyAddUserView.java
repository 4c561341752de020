package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.ReplyAddUserBean;
import com.uber.autodispose.AutoDisposeConverter;

import java.util.List;

/**
 * Picking users to @ in a reply: the users the current user follows, or a search's results, page
 * by page.
 */
public interface ReplyAddUserView {
    void showLoadingView();

    void showErrorView(String msg);

    void showNoDataView();

    void showMyAttentionData(boolean isRefresh, List<ReplyAddUserBean> data);

    void showSearchUserData(boolean isRefresh, List<ReplyAddUserBean> data);

    void loadMoreFail();

    void loadMoreEnd();

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
