package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.CheckGifInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;

/** A post or comment editor as PostInfoPresenter answers it. */
public interface MsgView {
    void showLoading(String message);

    void hideLoading();

    void showError(String message);

    /** The answer of a refused post: its message. */
    void showMsgInfo(MsgInfo info);

    /** A post could not be sent as it is (no board, title or content): what is missing. */
    void showPostEmpty(String msg);

    void showGifInfo(CheckGifInfo info);

    void postSuccess();

    /** The user's own posts, newest first (after a post, the new one is first). */
    void ShowTopicInfo(TopicListInfo info);
}
