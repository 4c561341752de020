package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;

/** A post's page as TopicPresenterImpl answers it. */
public interface TopicView {
    void showTopic(TopicInfo topic);

    /** The post could not be had (deleted, no such post): the answer's message. */
    void showTopicEmpty(String msg);

    void showError(String message);

    void showCollect(boolean collected, MsgInfo info);

    void showDeleted(MsgInfo info);
}
