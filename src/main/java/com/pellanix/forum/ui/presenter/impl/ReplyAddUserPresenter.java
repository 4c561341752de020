package com.pellanix.forum.ui.presenter.impl;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.ReplyAddUserBean;
import com.pellanix.forum.ui.view.ReplyAddUserView;
import com.torvenix.forum.base.ForumDataObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;

import java.util.List;
import java.util.Map;

/**
 * Users a reply can @: the ones the user follows (page_start is a row offset, "0" the first page)
 * or a search's results (page_start counts pages, "1" the first). The first page shows its rows or
 * the no-data view; a later page appends its rows or ends the list. A refused answer (state other
 * than "1") or a failed request shows the error view on the first page and a load-more failure
 * after it. Streams end with the view (bindAutoDispose).
 */
public class ReplyAddUserPresenter {

    private final ReplyAddUserView mView;

    public ReplyAddUserPresenter(ReplyAddUserView view) {
        this.mView = view;
    }

    public void getAttentionBeanList(Map<String, String> map) {
        // The followed-user list counts page_start as a row offset, so its first page is "0".
        load(BamenForumService.api().getAttentionBeanList(map), "0".equals(map.get("page_start")), mView::showMyAttentionData);
    }

    public void searchUserList(Map<String, String> map) {
        // Search counts pages, so its first page is "1". An empty answer for page_start "0" would
        // be treated as a later page and end the list instead of showing the no-data view.
        load(BamenForumService.api().searchUserList(map), "1".equals(map.get("page_start")), mView::showSearchUserData);
    }

    /**
     * The caller passes the flag because the two requests number their first page differently.
     */
    private void load(Observable<ForumDataObject<List<ReplyAddUserBean>>> call, boolean firstPage,
                      BiConsumer<Boolean, List<ReplyAddUserBean>> show) {
        call.observeOn(AndroidSchedulers.mainThread())
                .as(mView.<ForumDataObject<List<ReplyAddUserBean>>>bindAutoDispose())
                .subscribe(answer -> {
                    // The state is checked before the data. A refusal with rows still goes to the
                    // failure path.
                    if (!"1".equals(answer.getState())) {
                        failed(firstPage, answer.getMsg());
                    } else if (answer.getData() != null && !answer.getData().isEmpty()) {
                        show.accept(firstPage, answer.getData());
                    } else if (firstPage) {
                        mView.showNoDataView();
                    } else {
                        mView.loadMoreEnd();
                    }
                }, e -> failed(firstPage, String.valueOf(e.getMessage())));
    }

    /**
     * The failure view depends on the page. On the first page the error view replaces the list; on
     * a later page the rows already loaded stay and only loading more fails.
     */
    private void failed(boolean firstPage, String msg) {
        if (firstPage) {
            mView.showErrorView(msg);
        } else {
            mView.loadMoreFail();
        }
    }
}
