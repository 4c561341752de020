package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.RecommendNotices;
import com.pellanix.forum.http.bean.forum.RecommendPostList;
import com.pellanix.forum.ui.presenter.Presenter;
import com.pellanix.forum.ui.view.RecommendView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * The recommend page: initialized() loads the pinned notices (the view then asks for the first page
 * of posts), recommendPostList() a page of the recommended posts. Answers reach the view on the
 * main thread; after detach() they are dropped.
 */
public class RecommendPresenter implements Presenter {

    private final Context context;
    /**
     * Set to null by detach(). Every answer checks it and is dropped without it.
     */
    private RecommendView view;

    public RecommendPresenter(Context context, RecommendView view) {
        this.context = context;
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    /** The notices: showRecommendNotices when there are some, else showRecommendNoticesEmpty; a failure showRecommendNoticesFail. */
    @Override
    public void initialized() {
        BamenForumService.api().getRecommendNotices(RequestHelperUtils.getRequestMap(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((RecommendNotices notices) -> {
                    if (view == null) {
                        return;
                    }
                    // A refused answer and an empty list both give the empty notices. Only a
                    // failed call gives showRecommendNoticesFail.
                    if ("1".equals(notices.state) && notices.data != null && !notices.data.isEmpty()) {
                        view.showRecommendNotices(notices);
                    } else {
                        view.showRecommendNoticesEmpty();
                    }
                }, e -> {
                    if (view != null) {
                        view.showRecommendNoticesFail();
                    }
                });
    }

    /** count recommended posts from row offset start: showRecommendPostList, or showEmpty when there are none. */
    public void recommendPostList(int start, int count) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("page_start", String.valueOf(start));
        // This endpoint's size key is page_max: (0, 20) sends page_start "0" and page_max "20".
        params.put("page_max", String.valueOf(count));
        BamenForumService.api().getRecommendPostList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((RecommendPostList list) -> {
                    if (view == null) {
                        return;
                    }
                    // A refused answer, missing data or an empty list all go to showEmpty with the
                    // server message. This includes an empty later page.
                    if ("1".equals(list.state) && list.data != null && list.data.selected_post_list != null
                            && !list.data.selected_post_list.isEmpty()) {
                        view.showRecommendPostList(list);
                    } else {
                        view.showEmpty(list.msg);
                    }
                }, e -> {
                    if (view != null) {
                        // A null exception message is shown as "null".
                        view.showError(String.valueOf(e.getMessage()));
                    }
                });
    }
}
