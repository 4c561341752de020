/*
 * getSearchTopicList sends the key, the board filter and the page window to searchPosts and routes
 * the answer on the main thread. A refused answer goes to showError, an empty page goes to
 * showListEmpty with a code, and rows go to showSearchTopicList. Each call is kept in calls until
 * detachAuditView() drops the view and disposes it. The handlers check view for null before using
 * it.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.BBSSearchActivity;
import com.pellanix.forum.ui.view.SearchTopicView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * A page (offset, size) of the posts whose title or text holds the key (forumId narrows it to one
 * board when not empty): showListEmpty(KEY_LIST_EMPTY_CODE) when nothing matches, KEY_LIST_MORE_CODE past the end.
 */
public class SearchTopicPresenter {
    private final Context context;
    private SearchTopicView view;
    private final CompositeDisposable calls = new CompositeDisposable();

    public SearchTopicPresenter(Context context, SearchTopicView view) {
        this.context = context;
        this.view = view;
    }

    public void getSearchTopicList(String key, int offset, int size, String forumId) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("search_content", key == null ? "" : key);
        // A null forumId is sent as "", which the class comment treats as no board filter.
        params.put("forum_id", forumId == null ? "" : forumId);
        params.put("page_start", String.valueOf(offset));
        params.put("page_size", String.valueOf(size));
        calls.add(BamenForumService.api().searchPosts(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (view == null) {
                        return;
                    }
                    // The state is tested first, so a refused answer never ends up as an
                    // empty-list code.
                    if (!"1".equals(page.state)) {
                        view.showError(page.msg);
                    } else if (page.data == null || page.data.isEmpty()) {
                        // Offset 0 picks KEY_LIST_EMPTY_CODE and any other offset picks
                        // KEY_LIST_MORE_CODE. For example, offset 20 with no rows reports the end
                        // of the list.
                        view.showListEmpty(offset == 0 ? BBSSearchActivity.KEY_LIST_EMPTY_CODE : BBSSearchActivity.KEY_LIST_MORE_CODE);
                    } else {
                        view.showSearchTopicList(page);
                    }
                }, e -> {
                    if (view != null) {
                        view.showError(String.valueOf(e.getMessage()));
                    }
                }));
    }

    public void detachAuditView() {
        view = null;
        // Disposal follows the null assignment, and the handlers' null checks cover anything
        // already delivered.
        calls.clear();
    }
}
