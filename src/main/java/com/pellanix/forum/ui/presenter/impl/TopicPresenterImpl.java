package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.ui.presenter.Presenter;
import com.pellanix.forum.ui.view.TopicView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/** A post's page: the post, likes, keeping it in the collection and deleting it. */
public class TopicPresenterImpl implements Presenter {

    private final Context context;
    private final String topicId;
    private TopicView view;

    public TopicPresenterImpl(Context context, String topicId, TopicView view) {
        this.context = context;
        this.topicId = topicId;
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    private Map<String, String> params() {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("post_id", topicId == null ? "" : topicId);
        return params;
    }

    /** Loads the post: showTopic, or showTopicEmpty with the answer's message. */
    @Override
    public void initialized() {
        BamenForumService.api().getPostDetail(params())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    if (view == null) {
                        return;
                    }
                    if ("1".equals(answer.getState()) && answer.getData() != null) {
                        view.showTopic(answer.getData());
                    } else {
                        view.showTopicEmpty(answer.getMsg());
                    }
                }, this::failed);
    }

    /** Likes (true) or unlikes the post; the page has already shown the change. */
    public void upvoteTopic(boolean like) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("state", "2");
        params.put("type", like ? "1" : "0");
        params.put("target_id", topicId == null ? "" : topicId);
        BamenForumService.api().requestPraise(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                }, e -> {
                });
    }

    public void collect(boolean collect) {
        Map<String, String> params = params();
        params.put("type", collect ? "1" : "0");
        BamenForumService.api().collectPost(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    if (view != null) {
                        view.showCollect(info.state == 1 ? collect : !collect, info);
                    }
                }, this::failed);
    }

    public void delete() {
        BamenForumService.api().deletePost(params())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    if (view != null) {
                        view.showDeleted(info);
                    }
                }, this::failed);
    }

    private void failed(Throwable e) {
        if (view != null) {
            view.showError(String.valueOf(e.getMessage()));
        }
    }
}
