/*
 * getSearchTopicList here searches users through searchUsers, sending the key and page window with
 * no board filter. Answers are routed on the main thread: a refused answer goes to showError, no
 * rows go to showListEmpty with a code, and rows go to showSearchUserList. Calls are kept in calls
 * until detachAuditView() drops the view and disposes them.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.BBSSearchActivity;
import com.pellanix.forum.ui.view.SearchUserView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * A page (offset, size) of the users whose nick holds the key:
 * showListEmpty(KEY_LIST_EMPTY_CODE) when nothing matches, KEY_LIST_MORE_CODE past the end.
 */
public class SearchUserPresenter {
    private final Context context;
    private SearchUserView view;
    private final CompositeDisposable calls = new CompositeDisposable();

    public SearchUserPresenter(Context context, SearchUserView view) {
        this.context = context;
        this.view = view;
    }

    public void getSearchTopicList(String key, int offset, int size) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        // A null key is sent as "". offset and size go as decimal text.
        params.put("search_content", key == null ? "" : key);
        params.put("page_start", String.valueOf(offset));
        params.put("page_size", String.valueOf(size));
        calls.add(BamenForumService.api().searchUsers(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (view == null) {
                        return;
                    }
                    if (!"1".equals(page.state)) {
                        view.showError(page.msg);
                    } else if (page.data == null || page.data.list_moderator == null || page.data.list_moderator.isEmpty()) {
                        // Offset 0 means nothing matched. Any other offset, for example 40, means
                        // the results have run out.
                        view.showListEmpty(offset == 0 ? BBSSearchActivity.KEY_LIST_EMPTY_CODE : BBSSearchActivity.KEY_LIST_MORE_CODE);
                    } else {
                        view.showSearchUserList(page);
                    }
                }, e -> {
                    if (view != null) {
                        view.showError(String.valueOf(e.getMessage()));
                    }
                }));
    }

    public void detachAuditView() {
        view = null;
        // Clearing leaves the container usable while stopping every search still running.
        calls.clear();
    }
}
