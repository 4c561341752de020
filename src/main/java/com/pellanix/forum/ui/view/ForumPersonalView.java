package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.ForumPersonalInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.MyReply;
import com.pellanix.forum.http.bean.forum.TopicListInfo;

/**
 * The signed-in user's forum page as ForumPersonalPresenter answers it.
 */
public interface ForumPersonalView {
    void showMessage(String msg);

    void showWarning(String msg);

    void showNetworkError(String msg);

    void showError(String msg);

    void showTopicList(TopicListInfo topicListInfo);

    void showMoreTopicList(TopicListInfo topicListInfo);

    void showReply(MyReply myReply);

    void hideContent();

    void showLoading(String msg);

    void hideLoading();

    void showPersonalInfo(ForumPersonalInfo info);

    void showMsgInfo(MsgInfo msgInfo);

    void showMoreMessage(String msg);

    void showEmptyMessage(String msg);
}
