/*
 * getUserCenter() fetches the user-center record and passes its data to the view. The subscription
 * is kept in calls, so detachDressUpView() can dispose it along with any other pending call. Both
 * answer handlers check view for null before using it. Loading must start while a view is
 * attached, because showLoading is called without a check.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.view.DressUpView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads the signed-in user's head (picture, worn frame and titles) for the dress-up screen.
 */
public class DressUpPresenter {
    private final Context context;
    private DressUpView view;
    private final CompositeDisposable calls = new CompositeDisposable();

    public DressUpPresenter(Context context, DressUpView view) {
        this.context = context;
        this.view = view;
    }

    public void getUserCenter() {
        view.showLoading("");
        calls.add(BamenForumService.api().getUserCenter(RequestHelperUtils.getRequestMap(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (view == null) {
                        return;
                    }
                    // Only state "1" with data reaches userCenter. Any other answer shows the
                    // server's message through showError.
                    if ("1".equals(o.getState()) && o.getData() != null) {
                        view.userCenter(o.getData());
                    } else {
                        view.showError(o.getMsg());
                    }
                }, e -> {
                    if (view != null) {
                        view.showError(String.valueOf(e.getMessage()));
                    }
                }));
    }

    public void detachDressUpView() {
        view = null;
        // clear() disposes the running calls but leaves the CompositeDisposable open for new ones,
        // unlike dispose().
        calls.clear();
    }
}
