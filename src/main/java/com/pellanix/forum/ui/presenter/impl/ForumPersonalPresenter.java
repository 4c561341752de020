/*
 * loadPersonalInfo() asks for the same user-center record through getUserCenter and passes it to
 * showPersonalInfo. Each call is kept in calls until detachView() drops the view and disposes
 * whatever is still pending. The answer handlers check view for null first. showLoading runs
 * unchecked, so loading must happen before detaching.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.view.ForumPersonalView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads the signed-in user's forum page head: picture, worn frame and titles, counts of posts, replies
 * and kept posts.
 */
public class ForumPersonalPresenter {
    private final Context context;
    private ForumPersonalView view;
    private final CompositeDisposable calls = new CompositeDisposable();

    public ForumPersonalPresenter(Context context, ForumPersonalView view) {
        this.context = context;
        this.view = view;
    }

    public void loadPersonalInfo() {
        view.showLoading("");
        calls.add(BamenForumService.api().getUserCenter(RequestHelperUtils.getRequestMap(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (view == null) {
                        return;
                    }
                    // This check is stricter than a bare state check because userCenterData must
                    // also be present. For example, state "1" with data whose userCenterData is
                    // null still ends in showError.
                    if ("1".equals(o.getState()) && o.getData() != null && o.getData().userCenterData != null) {
                        view.showPersonalInfo(o.getData());
                    } else {
                        view.showError(o.getMsg());
                    }
                }, e -> {
                    if (view != null) {
                        view.showError(String.valueOf(e.getMessage()));
                    }
                }));
    }

    public void detachView() {
        view = null;
        // Clearing after the view is nulled stops pending calls, and the null checks above cover
        // any answer that gets through.
        calls.clear();
    }
}
