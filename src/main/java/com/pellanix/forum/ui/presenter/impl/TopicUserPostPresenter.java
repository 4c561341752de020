package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.view.TopicUserPostView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * A page (offset, size) of the shown user's posts: an empty first page answers "帖子数目为空", an empty later one "没有更多啦".
 */
public class TopicUserPostPresenter {
    private final Context context;
    private TopicUserPostView view;
    /**
     * Each request is kept here so that detach can cancel the ones still running.
     */
    private final CompositeDisposable calls = new CompositeDisposable();

    public TopicUserPostPresenter(Context context, TopicUserPostView view) {
        this.context = context;
        this.view = view;
    }

    public void userCenterMyPost(int offset, int size) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        // The user comes from the hosting activity's "user_id" extra. It is "" when the extra is
        // missing or the context is not an Activity.
        params.put("b_user_id", TopicUserPresenter.shownUser(context));
        // Only offset 0 is the first page. The same offset chooses the empty text below.
        params.put("page_start", String.valueOf(offset));
        params.put("page_size", String.valueOf(size));
        calls.add(BamenForumService.api().getUserPosts(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (view == null) {
                        return;
                    }
                    if (!"1".equals(page.state)) {
                        view.showError(page.msg);
                    } else if (page.data == null || page.data.isEmpty()) {
                        // Offset 0 shows "帖子数目为空"; any later offset shows "没有更多啦".
                        view.showUserPostEmpty(offset == 0 ? "帖子数目为空" : "没有更多啦");
                    } else {
                        view.showUserPostInfo(page);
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
