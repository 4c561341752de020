/*
 * Drives one post's page for a TopicView. Every request goes through the forum service with the
 * common request map, and answers are delivered on the main thread only while the view is still
 * attached. topicId is fixed at construction; params() adds it as post_id, while the like and
 * reward requests send it under other keys. Comment changes (delete, god reply, audit) share
 * changed, which toasts the answer and asks the view to reload comments on success. Like requests
 * ignore both their answer and their error.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pellanix.basecommonlib.dialog.RealAuthenticationNewDialog;
import com.pellanix.basecommonlib.utils.BMToast;

import com.pellanix.forum.app.Constant;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.CommentsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.RewardRecordBean;
import com.pellanix.forum.ui.presenter.Presenter;
import com.pellanix.forum.ui.view.TopicView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * A post's page: the post, likes, keeping it in the collection and deleting it; its comments, god
 * replies and rewards, liking, replying to, rewarding, deleting and auditing comments.
 */
public class TopicPresenterImpl implements Presenter {

    private final Context context;
    /**
     * May be null; every request then sends an empty id.
     */
    private final String topicId;
    private TopicView view;

    public TopicPresenterImpl(Context context, String topicId, TopicView view) {
        this.context = context;
        this.topicId = topicId;
        this.view = view;
    }

    /**
     * Clears the view so that later answers and errors are dropped.
     */
    public void detach() {
        view = null;
    }

    /**
     * Builds a new map on each call, so callers can add keys without affecting other requests.
     */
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
                    // A state other than "1", or a missing body, goes to showTopicEmpty with the
                    // answer's message.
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
        // state is always "2" here; type carries the like ("1") or the unlike ("0").
        params.put("state", "2");
        params.put("type", like ? "1" : "0");
        params.put("target_id", topicId == null ? "" : topicId);
        // Both the answer and the error are ignored, so nothing on the page changes after the
        // request, whatever its outcome.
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
                        // On success the view gets the requested state, otherwise the opposite:
                        // collect(true) refused gives showCollect(false, info), so the view can
                        // return to the state it had.
                        view.showCollect(info.state == Constant.KEY_SUCCESS_CODE ? collect : !collect, info);
                    }
                }, this::failed);
    }

    public void delete() {
        // The answer goes to showDeleted whatever its state; the view decides what a refusal
        // means.
        BamenForumService.api().deletePost(params())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    if (view != null) {
                        view.showDeleted(info);
                    }
                }, this::failed);
    }

    /** A page of the comments from start: onlyauthor "1" keeps the author's floors, asc "asc"/"desc". */
    public void getComments(String onlyauthor, String asc, int start) {
        Map<String, String> params = params();
        params.put("onlyauthor", onlyauthor);
        params.put("asc", asc);
        params.put("page_start", String.valueOf(start));
        // Pages hold 20 comments. start is passed back with the answer so the view knows which
        // page arrived.
        params.put("page_max", "20");
        BamenForumService.api().getPostComments(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CommentsInfo info) -> {
                    if (view != null) {
                        view.showComments(info, start);
                    }
                }, this::failed);
    }

    /** The god replies and the rewards of the post. */
    public void getHeads() {
        // The god replies and the first 10 rewards are two independent requests. Errors of either
        // are ignored, so one failing does not stop the other from showing.
        BamenForumService.api().getHotComments(params())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CommentsInfo info) -> {
                    if (view != null) {
                        view.showHotComments(info);
                    }
                }, e -> {
                });
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("b_foreign_id", topicId == null ? "" : topicId);
        // reward_type "1" and page_start "0" ask for the post's rewards from the first record.
        params.put("reward_type", "1");
        params.put("page_start", "0");
        params.put("page_max", "10");
        BamenForumService.api().getRewardRecords(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((RewardRecordBean bean) -> {
                    if (view != null) {
                        view.showRewardRecords(bean);
                    }
                }, e -> {
                });
    }

    /** Likes (state "1") or unlikes ("0") a comment; the row has already shown the change. */
    public void upvoteComment(String commentId, String state) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("b_comment_id", commentId == null ? "" : commentId);
        params.put("state", state);
        BamenForumService.api().upvoteComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                }, e -> {
                });
    }

    /** Whether the user may speak; if so the reply editor for the post (type "1") or the reply box for a comment (type "2") opens, else the reason shows. */
    public void getUserSpeechState(String type, String id) {
        BamenForumService.api().getUserSpeechState(RequestHelperUtils.getRequestMap(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    if (view == null) {
                        return;
                    }
                    // Both the request's state and speech_state must match. Any other answer only
                    // shows its msg as a toast, and no reply box opens.
                    if (info.state == Constant.KEY_SUCCESS_CODE && info.speech_state == Constant.KEY_ZERO_CODE) {
                        view.showReplyBox(type, id);
                    } else {
                        BMToast.showSingleToast(context, info.msg);
                    }
                }, this::failed);
    }

    /**
     * Rewards the post (type "1") or a comment (type "2"), through the real-name check: its result
     * (request 3002) brings these extras back to the page, which opens the reward dialog.
     */
    public void startReward(String foreignId, String type, String userState) {
        // startActivityForResult needs an Activity; from any other context the call does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, RealAuthenticationNewDialog.class);
        intent.putExtra("b_foreign_id", foreignId);
        intent.putExtra("reward_type", type);
        intent.putExtra("user_state", userState);
        intent.putExtra("moduleCode", "reward_real_name_type");
        ((Activity) context).startActivityForResult(intent, 3002);
    }

    /** Deletes a comment (type "1") or a reply (type "2"); the page reloads its comments. */
    public void deleteComment(String type, String id) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("type", type);
        // type picks the key for the id: "1" sends b_comment_id, and any other value sends
        // b_reply_comments_id.
        params.put("1".equals(type) ? "b_comment_id" : "b_reply_comments_id", id == null ? "" : id);
        BamenForumService.api().deleteComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changed, this::failed);
    }

    /** Makes a comment a god reply (hot "1") or takes it back ("0"). */
    public void setHotComment(String commentId, String hot) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("b_comment_id", commentId == null ? "" : commentId);
        params.put("hot_state", hot);
        BamenForumService.api().setHotComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changed, this::failed);
    }

    /** A moderator passes (state "0") or rejects ("1") a waiting post (type "1"), comment ("2") or reply ("3"). */
    public void audit(String id, String type, String state) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("id", id == null ? "" : id);
        params.put("type", type);
        params.put("state", state);
        BamenForumService.api().setCheckContent(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changed, this::failed);
    }

    /**
     * Shared by deleteComment, setHotComment and audit. The message is toasted whether the change
     * worked or not, but comments reload only on success.
     */
    private void changed(MsgInfo info) {
        if (view != null) {
            BMToast.showSingleToast(context, info.msg);
            if (info.state == Constant.KEY_SUCCESS_CODE) {
                view.refreshComments();
            }
        }
    }

    /**
     * Unlike PostInfoPresenter's failed, this does not hide a loading state, since this presenter
     * never shows one.
     */
    private void failed(Throwable e) {
        if (view != null) {
            view.showError(String.valueOf(e.getMessage()));
        }
    }
}
