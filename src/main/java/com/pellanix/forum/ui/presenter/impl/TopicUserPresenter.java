package com.pellanix.forum.ui.presenter.impl;

import android.app.Activity;
import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.view.UserInfoView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * Loads the head of the user whose page the activity shows (its "user_id" extra): picture, frame,
 * titles and counts. A refusal shows the error, a failed call the retry panel.
 */
public class TopicUserPresenter {
    private final Context context;
    private UserInfoView view;
    private final CompositeDisposable calls = new CompositeDisposable();

    public TopicUserPresenter(Context context, UserInfoView view) {
        this.context = context;
        this.view = view;
    }

    /** The user the hosting activity was started for. */
    static String shownUser(Context context) {
        // A context that is not an Activity, or a missing extra, gives "", never null.
        String id = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("user_id") : null;
        return id == null ? "" : id;
    }

    public void loadData() {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("b_user_id", shownUser(context));
        calls.add(BamenForumService.api().getUserCenter(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (view == null) {
                        return;
                    }
                    // userCenterData is needed as well. A state "1" answer without it is shown as
                    // an error.
                    if ("1".equals(o.getState()) && o.getData() != null && o.getData().userCenterData != null) {
                        view.showPersonalInfo(o.getData());
                    } else {
                        view.showError(o.getMsg());
                    }
                }, e -> {
                    if (view != null) {
                        // A failed call goes to showLoadFailed, the retry panel, and not to
                        // showError, which handles refusals.
                        view.showLoadFailed(String.valueOf(e.getMessage()));
                    }
                }));
    }

    /**
     * The view is nulled first, so an answer being delivered is dropped. Then the running requests
     * are cancelled.
     */
    public void onDestroy() {
        view = null;
        calls.clear();
    }
}
