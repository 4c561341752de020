package com.pellanix.forum.ui.presenter.impl;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.ReplyAddPostBean;
import com.pellanix.forum.ui.view.ReplyAddPostView;
import com.torvenix.forum.base.ForumDataObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;

import java.util.List;
import java.util.Map;

/**
 * Posts a reply can link: the user's published posts or a search's results. page_start "0" is the
 * first page (its rows, or the no-data view); a later page appends its rows or ends the list. A
 * refused answer (state other than "1") or a failed request shows the error view on the first page
 * and a load-more failure after it. Streams end with the view (bindAutoDispose).
 */
public class ReplyAddPostPresenter {

    private final ReplyAddPostView mView;

    public ReplyAddPostPresenter(ReplyAddPostView view) {
        this.mView = view;
    }

    public void getPublishPostList(Map<String, String> map) {
        load(BamenForumService.api().getPublishPostList(map), map, mView::showMyPublishData);
    }

    public void searchPostList(Map<String, String> map) {
        load(BamenForumService.api().searchPostList(map), map, mView::showSearchPostData);
    }

    private void load(Observable<ForumDataObject<List<ReplyAddPostBean>>> call, Map<String, String> map,
                      BiConsumer<Boolean, List<ReplyAddPostBean>> show) {
        // The first-page flag is read from the request map before the call, so the answer is
        // handled by the page that was asked for. Here the first page is page_start "0"; a missing
        // or other value counts as a later page.
        boolean firstPage = "0".equals(map.get("page_start"));
        // Views are touched only on the main thread. bindAutoDispose ends the stream with the
        // view, so no answer reaches a view that has gone.
        call.observeOn(AndroidSchedulers.mainThread())
                .as(mView.<ForumDataObject<List<ReplyAddPostBean>>>bindAutoDispose())
                .subscribe(answer -> {
                    // The state is checked first. A refused answer that still carries rows reports
                    // a failure and never shows those rows.
                    if (!"1".equals(answer.getState())) {
                        failed(firstPage, answer.getMsg());
                    } else if (answer.getData() != null && !answer.getData().isEmpty()) {
                        // The flag goes to the view, which decides whether to replace its rows or
                        // append them.
                        show.accept(firstPage, answer.getData());
                    } else if (firstPage) {
                        mView.showNoDataView();
                    } else {
                        mView.loadMoreEnd();
                    }
                }, e -> failed(firstPage, String.valueOf(e.getMessage())));
    }

    /**
     * A thrown error may have no message. String.valueOf then passes the text "null".
     */
    private void failed(boolean firstPage, String msg) {
        if (firstPage) {
            mView.showErrorView(msg);
        } else {
            mView.loadMoreFail();
        }
    }
}
