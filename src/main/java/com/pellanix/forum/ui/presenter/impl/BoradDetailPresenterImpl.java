/*
 * Turns a board screen's requests into BamenForumService calls and hands each answer to a
 * BoradDetailView. Every request starts from the shared request map plus forum_id and is_game_bar,
 * and each callback checks the view first. Load and list failures share failed(), which hides the
 * loading state and shows the error; likes ignore their outcome, and video reports have their own
 * success and failure calls.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.presenter.Presenter;
import com.pellanix.forum.ui.view.BoradDetailView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * A board's data for its screens (board detail, the watering board, a game's community tab): the board
 * info, pages of its posts, the user's right to post, the moderator's audit counts, likes and video
 * play-time reports. isGameBar is "1" when forumId is a game's id (the game's board), else "".
 * Answers reach the view on the main thread; after detach() they are dropped.
 */
public class BoradDetailPresenterImpl implements Presenter {

    /**
     * Not final: initialized(String) switches the presenter to another board.
     */
    private String forumId;
    private final String isGameBar;
    private final String classId;
    private final Context context;
    private BoradDetailView view;

    public BoradDetailPresenterImpl(String forumId, String isGameBar, String classId, Context context, BoradDetailView view) {
        this.forumId = forumId;
        // Null isGameBar and classId become "" so the requests never carry null.
        this.isGameBar = isGameBar == null ? "" : isGameBar;
        this.classId = classId == null ? "" : classId;
        this.context = context;
        this.view = view;
    }

    /**
     * Drops the view; later answers reach no screen, though requests already sent still run.
     */
    public void detach() {
        view = null;
    }

    /**
     * Base map for every call; a null forumId is sent as "".
     */
    private Map<String, String> params() {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("forum_id", forumId == null ? "" : forumId);
        params.put("is_game_bar", isGameBar);
        return params;
    }

    /** Loads the board's info: showBoradInfo on state "1", else showEmpty(state). */
    @Override
    public void initialized() {
        // The loading state is hidden again by the answer or by failed().
        if (view != null) {
            view.showLoading("");
        }
        BamenForumService.api().getForumInfo(params())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    // Only state "1" with data and its b_forum counts as found; a null answer
                    // reports state "".
                    if (info != null && "1".equals(info.state) && info.data != null && info.data.b_forum != null) {
                        view.showBoradInfo(info);
                    } else {
                        view.showEmpty(info == null ? "" : info.state);
                    }
                }, this::failed);
    }

    /**
     * Replaces the board for all later calls, then loads its info.
     */
    public void initialized(String forumId) {
        this.forumId = forumId;
        initialized();
    }

    /**
     * A page of the board's posts from start (size of them), sorted by last reply (timeState "1") or
     * posting time, essence only when essenceState is "1"; classId empty keeps the presenter's class.
     * An empty page or a refused answer goes to showEmpty with the answer's state.
     */
    public void loadThreadList(String timeState, String essenceState, int start, int size, String classId) {
        Map<String, String> params = params();
        params.put("time_state", timeState);
        params.put("essence_state", essenceState);
        params.put("page_start", String.valueOf(start));
        params.put("page_size", String.valueOf(size));
        // An empty classId falls back to the class given at construction.
        params.put("class_id", TextUtils.isEmpty(classId) ? this.classId : classId);
        // Version name without dots, e.g. "3.2.1" becomes "321".
        params.put("ver", CheckVersionUtil.getAppVersionName(context).replace(".", ""));
        BamenForumService.api().getForumPosts(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((TopicListInfo list) -> {
                    if (view == null) {
                        return;
                    }
                    // A page needs state "1", data and a positive size; size 0 counts as empty.
                    if (list != null && "1".equals(list.state) && list.data != null && list.size > 0) {
                        view.showTopicInfo(list);
                    } else {
                        // a refused answer gives its state ("101": no permission), an empty page its message
                        view.showEmpty(list == null ? "" : ("1".equals(list.state) ? list.msg : list.state));
                    }
                }, this::failed);
    }

    /** Whether the user may post now (type "0" a post): the answer goes to showUserSpeechState. */
    public void getUserSpeechState(String type) {
        Map<String, String> params = params();
        params.put("type", type);
        BamenForumService.api().getUserSpeechState(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    if (view != null) {
                        view.showUserSpeechState(info);
                    }
                }, this::failed);
    }

    /** The audit counts waiting for the board's moderator. */
    public void getCheckNum(String forumId) {
        Map<String, String> params = params();
        // Overrides the forum_id from params() with the given board.
        params.put("forum_id", forumId == null ? "" : forumId);
        BamenForumService.api().getCheckNum(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // Anything but state "1" with data is ignored without notice.
                    if (view != null && "1".equals(answer.getState()) && answer.getData() != null) {
                        view.showAuditNum(answer.getData());
                    }
                }, this::failed);
    }

    /** Likes (type "1") or unlikes a post; the list has already shown the change. */
    public void requestPraise(Map<String, String> params) {
        // Both outcomes are dropped: neither the answer nor an error changes the screen.
        BamenForumService.api().requestPraise(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                }, e -> {
                });
    }

    /** Reports how long a post's video played (videoSecondWatched). */
    public void reportPostVideoPlayTime(Map<String, String> params) {
        BamenForumService.api().reportVideoPlayTime(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    if (view == null) {
                        return;
                    }
                    // This answer's state is compared with Constant.KEY_SUCCESS_CODE; a null
                    // answer reports failure with an empty message.
                    if (info != null && info.state == Constant.KEY_SUCCESS_CODE) {
                        view.showVideoBrowseSuccess(info.msg);
                    } else {
                        view.showVideoBrowseFailed(info == null ? "" : info.msg);
                    }
                }, e -> {
                    if (view != null) {
                        // String.valueOf turns a null error message into "null".
                        view.showVideoBrowseFailed(String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Shared error path for loads and lists; does nothing once detached.
     */
    private void failed(Throwable e) {
        if (view != null) {
            view.hideLoading();
            view.showError(String.valueOf(e.getMessage()));
        }
    }
}
