/*
 * Three loaders, one for posts, one for replies and one for kept posts, share params() for paging
 * and follow the same routing. A refused answer goes to showError, an accepted empty page goes to
 * that list's own empty callback, and rows go to that list's data callback. Every subscription is
 * kept in calls. detach() drops the view and disposes those calls, and each handler checks view
 * for null.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.view.PersonalView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * Pages (offset, size) of the signed-in user's posts, replies and kept posts. An empty first page
 * answers "帖子数目为空" / "评论数目为空" / "收藏数目为空", an empty later one "没有更多啦".
 */
public class PersonalPresenter {
    private final Context context;
    private PersonalView view;
    private final CompositeDisposable calls = new CompositeDisposable();

    public PersonalPresenter(Context context, PersonalView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * offset and size go as decimal text, so offset 20 with size 10 sends "20" and "10".
     */
    private Map<String, String> params(int offset, int size) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("page_start", String.valueOf(offset));
        params.put("page_size", String.valueOf(size));
        return params;
    }

    public void userCenterMyPost(int offset, int size) {
        calls.add(BamenForumService.api().getUserPosts(params(offset, size))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (view == null) {
                        return;
                    }
                    // The state is checked before emptiness, so a refused answer with no rows
                    // shows the error rather than an empty message.
                    if (!"1".equals(page.state)) {
                        view.showError(page.msg);
                    } else if (page.data == null || page.data.isEmpty()) {
                        // Only offset 0 counts as the first page. An empty page at offset 0 shows
                        // the "empty" text, and an empty page at offset 20 shows "没有更多啦".
                        view.showPostEmpty(offset == 0 ? "帖子数目为空" : "没有更多啦");
                    } else {
                        view.ShowTopicInfo(page);
                    }
                }, this::failed));
    }

    public void userCenterMyReply(int offset, int size) {
        calls.add(BamenForumService.api().getUserReplies(params(offset, size))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (view == null) {
                        return;
                    }
                    if (!"1".equals(page.state)) {
                        view.showError(page.msg);
                    } else if (page.data == null || page.data.isEmpty()) {
                        view.showOfferEmpty(offset == 0 ? "评论数目为空" : "没有更多啦");
                    } else {
                        view.showMyReply(page);
                    }
                }, this::failed));
    }

    public void userCenterMyCollection(int offset, int size) {
        calls.add(BamenForumService.api().getUserCollections(params(offset, size))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (view == null) {
                        return;
                    }
                    if (!"1".equals(page.state)) {
                        view.showError(page.msg);
                    } else if (page.data == null || page.data.isEmpty()) {
                        view.showCollectEmpty(offset == 0 ? "收藏数目为空" : "没有更多啦");
                    } else {
                        view.LookTopicInfo(page);
                    }
                }, this::failed));
    }

    /**
     * This is the shared transport-error handler for all three loaders. A null exception message
     * arrives as "null".
     */
    private void failed(Throwable e) {
        if (view != null) {
            view.showError(String.valueOf(e.getMessage()));
        }
    }

    public void detach() {
        view = null;
        // Disposing the calls after the view is dropped stops any page still in flight from
        // reaching the view.
        calls.clear();
    }
}
