package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.ui.view.AuditView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * A board's audit queues (type "1" posts, "2" comments, "3" replies to comments): pages of the
 * items waiting, the pending counts, and the moderator's pass ("0") or reject ("1") of one item.
 * Answers reach the view on the main thread; after detachAuditView() they are dropped.
 */
public class AuditPresenter {

    /** AuditActivity.KEY_AUDIT_LIST_EMPTY_CODE and KEY_AUDIT_LIST_MORE_CODE. */
    private static final int LIST_EMPTY = 1001;
    private static final int LIST_NO_MORE = 1002;

    private final Context context;
    private AuditView view;

    /**
     * The view can be detached at any time, so every answer checks it first.
     */
    public AuditPresenter(Context context, AuditView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Requests already sent still complete, but their answers are dropped.
     */
    public void detachAuditView() {
        view = null;
    }

    /**
     * size items of the queue from row offset start: showAuditList, or showAuditListState with
     * KEY_AUDIT_LIST_EMPTY_CODE when the first page is empty and KEY_AUDIT_LIST_MORE_CODE when a
     * later page is empty or the request failed.
     */
    public void getCheckList(String type, int start, int size, String forumId) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("type", type);
        // start is a row offset, not a page number: the third page of 20 starts at 40.
        params.put("page_start", String.valueOf(start));
        params.put("page_max", String.valueOf(size));
        // A missing board id is sent as an empty string rather than left out.
        params.put("forum_id", forumId == null ? "" : forumId);
        BamenForumService.api().getCheckList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((AuditBean bean) -> {
                    if (view == null) {
                        return;
                    }
                    // A success with no rows counts as empty, the same as a refused answer.
                    if ("1".equals(bean.state) && bean.data != null && !bean.data.isEmpty()) {
                        view.showAuditList(bean);
                    } else {
                        // Only an empty answer at offset 0 means the queue is empty. At a later
                        // offset it ends the list.
                        view.showAuditListState(start == 0 ? LIST_EMPTY : LIST_NO_MORE);
                    }
                }, e -> {
                    if (view != null) {
                        // String.valueOf turns a null message into "null".
                        view.showError(String.valueOf(e.getMessage()));
                        // A failure also shows the end-of-list state, whatever the offset.
                        view.showAuditListState(LIST_NO_MORE);
                    }
                });
    }

    /** The board's pending counts per queue, to showAuditNum. */
    public void getCheckNum(String forumId) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("forum_id", forumId == null ? "" : forumId);
        BamenForumService.api().getCheckNum(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // A refused or empty count answer is ignored, and the view keeps its old
                    // counts.
                    if (view != null && "1".equals(answer.getState()) && answer.getData() != null) {
                        view.showAuditNum(answer.getData());
                    }
                }, e -> {
                    if (view != null) {
                        view.showError(String.valueOf(e.getMessage()));
                    }
                });
    }

    /** Passes (state "0") or rejects (state "1") item id of the queue auditType; the answer to showCheckContent. */
    public void setCheckContent(String id, String auditType, String state) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("id", id);
        params.put("type", auditType);
        params.put("state", state);
        BamenForumService.api().setCheckContent(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    // Every answer, refused ones included, goes to the view to judge by its state.
                    if (view != null) {
                        view.showCheckContent(info);
                    }
                }, e -> {
                    if (view != null) {
                        view.showError(String.valueOf(e.getMessage()));
                    }
                });
    }
}
