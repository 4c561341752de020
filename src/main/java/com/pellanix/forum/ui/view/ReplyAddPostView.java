package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.ReplyAddPostBean;
import com.uber.autodispose.AutoDisposeConverter;

import java.util.List;

/**
 * Picking a post to link into a reply: the user's published posts or a search's results, page by
 * page.
 */
public interface ReplyAddPostView {
    void showLoadingView();

    void showErrorView(String msg);

    void showNoDataView();

    void showMyPublishData(boolean isFirstPage, List<ReplyAddPostBean> data);

    void showSearchPostData(boolean isFirstPage, List<ReplyAddPostBean> data);

    void loadMoreFail();

    void loadMoreEnd();

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
