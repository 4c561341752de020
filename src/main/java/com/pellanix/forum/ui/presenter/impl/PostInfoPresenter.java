/*
 * Checks the post editor's input, sends it through the forum service and hands each answer back to
 * a MsgView on the main thread. Every result and error callback first checks whether view is still
 * set, because detach clears it while a request may still be running. checkGifSize runs once when
 * the presenter is initialized. post and addComment validate before sending and show a loading
 * state that their success, refusal or error path hides again. userCenterMyPost is a separate
 * request that is called after a successful post.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.presenter.Presenter;
import com.pellanix.forum.ui.view.MsgView;
import com.torvenix.forum.bean.ClassListInfo;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * The post editor's calls: the picture size limits, sending a post (new, or an edit when tid is set)
 * and, after it, the user's own posts (the newest first) so the editor can open the new one.
 */
public class PostInfoPresenter implements Presenter {

    private final Context context;
    /**
     * Not final because detach sets it to null; every later callback checks it before use.
     */
    private MsgView view;

    public PostInfoPresenter(Context context, MsgView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Call when the screen goes away, so that answers arriving afterwards are dropped instead of
     * reaching a view that is gone.
     */
    public void detach() {
        view = null;
    }

    @Override
    public void initialized() {
        checkGifSize();
    }

    /** The upload limits of photos and GIFs, to showGifInfo. */
    public void checkGifSize() {
        // Only the common parameters from RequestHelperUtils are sent. Errors go to failed, which
        // also hides a loading state even though none was shown for this request.
        BamenForumService.api().checkGifSize(RequestHelperUtils.getRequestMap(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (view != null) {
                        view.showGifInfo(info);
                    }
                }, this::failed);
    }

    /**
     * Sends a post to the board forumId: a board, a title and some content are needed, and a class when
     * the board has classes (classes non-empty). type "1" marks a game's board. Success gives
     * postSuccess; a refused post its answer in showMsgInfo. What is missing, or why the post was
     * refused, is also shown as a toast (the editors leave those two callbacks to the presenter).
     */
    public void post(String tid, String forumId, String title, String content, String type, String classId, List<ClassListInfo> classes) {
        // empty() and showLoading use view directly, so nothing is checked or sent once the
        // presenter is detached.
        if (view == null) {
            return;
        }
        // The checks run in this order and stop at the first failure, so a form with no board and
        // no title reports only the board.
        if (TextUtils.isEmpty(forumId)) {
            empty("请选择版块");
            return;
        }
        // A title of only spaces, such as "   ", trims to empty and is refused. Content is not
        // trimmed here, so content of only whitespace passes.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
            empty("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            empty("请输入内容");
            return;
        }
        // A null or empty class list means the board has no classes, and classId may then be
        // empty.
        if (classes != null && !classes.isEmpty() && TextUtils.isEmpty(classId)) {
            empty("请选择帖子分类");
            return;
        }
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        // Null ids and type are sent as empty strings, so a null tid sends a new post.
        params.put("tid", tid == null ? "" : tid);
        params.put("forum_id", forumId);
        params.put("post_name", title);
        params.put("post_content", content);
        params.put("type", type == null ? "" : type);
        params.put("class_id", classId == null ? "" : classId);
        // Hidden again by the success path, the refusal path or failed.
        view.showLoading("");
        BamenForumService.api().addPost(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    // A null answer counts as a refusal and reaches showMsgInfo as null.
                    if (info != null && info.state == Constant.KEY_SUCCESS_CODE) {
                        view.postSuccess();
                    } else {
                        // The toast appears only when the answer carries a message; showMsgInfo is
                        // called either way.
                        if (info != null && info.msg != null) {
                            BMToast.showSingleToast(context, info.msg);
                        }
                        view.showMsgInfo(info);
                    }
                }, this::failed);
    }

    /**
     * Writes a reply (commentId empty) to the post postId, or edits the reply commentId. Empty content
     * is refused before sending; success gives postSuccess, a refusal its answer in showMsgInfo.
     */
    public void addComment(String commentId, String postId, String content) {
        if (view == null) {
            return;
        }
        // Unlike post, content of only whitespace is refused here. commentId and postId are not
        // checked and go out as empty strings when null.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            empty("请输入内容");
            return;
        }
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("comment_id", commentId == null ? "" : commentId);
        params.put("post_id", postId == null ? "" : postId);
        params.put("comment_content", content);
        view.showLoading("");
        BamenForumService.api().addComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MsgInfo info) -> {
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    if (info != null && info.state == Constant.KEY_SUCCESS_CODE) {
                        view.postSuccess();
                    } else {
                        if (info != null && info.msg != null) {
                            BMToast.showSingleToast(context, info.msg);
                        }
                        view.showMsgInfo(info);
                    }
                }, this::failed);
    }

    /**
     * Callers must have checked view for null first. The same message goes to a toast and to
     * showPostEmpty.
     */
    private void empty(String msg) {
        BMToast.showSingleToast(context, msg);
        view.showPostEmpty(msg);
    }

    /** A page (start, size) of the user's own posts, newest first, to ShowTopicInfo. */
    public void userCenterMyPost(int start, int size) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("page_start", String.valueOf(start));
        params.put("page_size", String.valueOf(size));
        BamenForumService.api().getUserPosts(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((TopicListInfo list) -> {
                    if (view != null) {
                        // Only a state of "1" with a non-empty list is passed on. A refusal and an
                        // empty page both arrive as null, so the view cannot tell them apart.
                        view.ShowTopicInfo(list != null && "1".equals(list.state) && list.data != null && !list.data.isEmpty() ? list : null);
                    }
                }, this::failed);
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of throwing.
     */
    private void failed(Throwable e) {
        if (view != null) {
            view.hideLoading();
            view.showError(String.valueOf(e.getMessage()));
        }
    }
}
