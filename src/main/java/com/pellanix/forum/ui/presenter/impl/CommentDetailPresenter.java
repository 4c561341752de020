/*
 * Sends a comment page's requests through BamenForumService and reports to CommentDetailActivity,
 * which is both the view and the context for the request map. Most calls start from params(),
 * which adds this page's b_comment_id, while delete and audit build their own maps. Successful
 * changes either close the page or call initialized() to reload the comment. Answers arriving
 * after detach() are dropped, and any network error ends in showFailed().
 */
package com.pellanix.forum.ui.presenter.impl;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.CommentInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.ReplyCommentInfo;
import com.pellanix.forum.ui.CommentDetailActivity;
import com.pellanix.forum.ui.presenter.Presenter;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * A comment's page: the comment (b_comment_id) and its replies in the picked order, liking it, and
 * deleting, auditing or making a god reply of it and its replies.
 */
public class CommentDetailPresenter implements Presenter {

    /**
     * Set to null by detach(); every callback checks it first.
     */
    private CommentDetailActivity view;
    private final String b_comment_id;

    public CommentDetailPresenter(CommentDetailActivity view, String b_comment_id) {
        this.view = view;
        this.b_comment_id = b_comment_id;
    }

    public void detach() {
        view = null;
    }

    private Map<String, String> params() {
        Map<String, String> params = RequestHelperUtils.getRequestMap(view);
        // A null id is sent as "" so the field is always present.
        params.put("b_comment_id", b_comment_id == null ? "" : b_comment_id);
        return params;
    }

    /** The comment: showComment, or the empty page when it is gone (or still waiting, for others than moderators). */
    @Override
    public void initialized() {
        BamenForumService.api().getCommentInfo(params())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CommentInfo info) -> {
                    if (view == null) {
                        return;
                    }
                    // Anything but state "1" with data shows the empty page.
                    if ("1".equals(info.state) && info.data != null) {
                        view.showComment(info);
                    } else {
                        view.showCommentEmpty();
                    }
                }, e -> failed());
    }

    /** The comment's published replies, asc "asc" oldest first or "desc" newest first. */
    public void getReplies(String asc) {
        Map<String, String> params = params();
        params.put("asc", asc);
        // One request for up to 100 replies from the start; there is no further paging.
        params.put("page_start", "0");
        params.put("page_max", "100");
        BamenForumService.api().getReplyComments(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ReplyCommentInfo replies) -> {
                    if (view != null) {
                        view.showReplies(replies);
                    }
                }, e -> failed());
    }

    /** The comment's head "see the post" line, when the page was opened from its post: back to it. */
    public void finish() {
        // Closing returns to TopicActivity, which reloads its comments on any return from this
        // page.
        if (view != null) {
            view.finish();
        }
    }

    /** Likes (state "1") or unlikes ("0") the comment; the head has already shown the change. */
    public void upvoteComment(String commentId, String state) {
        Map<String, String> params = params();
        // Overrides the page's own id with commentId.
        params.put("b_comment_id", commentId == null ? "" : commentId);
        params.put("state", state);
        // The outcome is ignored, errors included.
        BamenForumService.api().upvoteComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                }, e -> {
                });
    }

    /** Deletes the comment (type "1": the page closes) or one of its replies (type "2": the page reloads). */
    public void deleteComment(String type, String id) {
        // Built without params(), so b_comment_id is only sent when the comment itself is deleted.
        Map<String, String> params = RequestHelperUtils.getRequestMap(view);
        params.put("type", type);
        params.put("1".equals(type) ? "b_comment_id" : "b_reply_comments_id", id == null ? "" : id);
        BamenForumService.api().deleteComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    if (view == null) {
                        return;
                    }
                    BMToast.showSingleToast(view, info.msg);
                    // Deleting the comment reports 1002 and closes the page; deleting a reply
                    // reloads the comment; a refused answer only toasts.
                    if (info.state == Constant.KEY_SUCCESS_CODE && "1".equals(type)) {
                        view.setResult(1002);
                        view.finish();
                    } else if (info.state == Constant.KEY_SUCCESS_CODE) {
                        initialized();
                    }
                }, e -> failed());
    }

    /**
     * Sends hot_state for commentId; success reloads the comment through changed().
     */
    public void setHotComment(String commentId, String hot) {
        Map<String, String> params = params();
        params.put("b_comment_id", commentId == null ? "" : commentId);
        params.put("hot_state", hot);
        BamenForumService.api().setHotComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changed, e -> failed());
    }

    /** A moderator passes (state "0") or rejects ("1") the waiting comment (type "2") or a reply ("3"). */
    public void audit(String id, String type, String state) {
        // Like delete, uses a bare map, so only id, type and state identify the item.
        Map<String, String> params = RequestHelperUtils.getRequestMap(view);
        params.put("id", id == null ? "" : id);
        params.put("type", type);
        params.put("state", state);
        BamenForumService.api().setCheckContent(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changed, e -> failed());
    }

    /**
     * Shared answer for hot and audit changes: toast, then reload on success.
     */
    private void changed(MsgInfo info) {
        if (view != null) {
            BMToast.showSingleToast(view, info.msg);
            if (info.state == Constant.KEY_SUCCESS_CODE) {
                initialized();
            }
        }
    }

    /**
     * Every network error lands here; after detach nothing happens.
     */
    private void failed() {
        if (view != null) {
            view.showFailed();
        }
    }
}
