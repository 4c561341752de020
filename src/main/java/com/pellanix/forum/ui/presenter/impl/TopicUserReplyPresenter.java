package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.view.TopicUserReplyView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * A page (offset, size) of the shown user's replies: an empty first page answers "评论数目为空", an empty later one "没有更多啦".
 */
public class TopicUserReplyPresenter {
    private final Context context;
    private TopicUserReplyView view;
    /**
     * Each request is kept here so that detach can cancel the ones still running.
     */
    private final CompositeDisposable calls = new CompositeDisposable();

    public TopicUserReplyPresenter(Context context, TopicUserReplyView view) {
        this.context = context;
        this.view = view;
    }

    public void userCenterMyReply(int offset, int size) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        // The user comes from the hosting activity's "user_id" extra. It is "" when the extra is
        // missing or the context is not an Activity.
        params.put("b_user_id", TopicUserPresenter.shownUser(context));
        // Only offset 0 is the first page. The same offset chooses the empty text below.
        params.put("page_start", String.valueOf(offset));
        params.put("page_size", String.valueOf(size));
        calls.add(BamenForumService.api().getUserReplies(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (view == null) {
                        return;
                    }
                    if (!"1".equals(page.state)) {
                        view.showError(page.msg);
                    } else if (page.data == null || page.data.isEmpty()) {
                        // Offset 0 shows "评论数目为空"; any later offset shows "没有更多啦".
                        view.showUserReplyEmpty(offset == 0 ? "评论数目为空" : "没有更多啦");
                    } else {
                        view.showUserReplyInfo(page);
                    }
                }, e -> {
                    if (view != null) {
                        view.showError(String.valueOf(e.getMessage()));
                    }
                }));
    }

    /**
     * The view is nulled before the requests are cancelled. clear() leaves the container usable
     * for later pages.
     */
    public void detach() {
        view = null;
        calls.clear();
    }
}
