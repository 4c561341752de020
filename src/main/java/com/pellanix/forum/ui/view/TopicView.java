package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.CommentsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.RewardRecordBean;
import com.pellanix.forum.http.bean.forum.TopicInfo;

/** A post's page as TopicPresenterImpl answers it. */
public interface TopicView {
    void showTopic(TopicInfo topic);

    /** The post could not be had (deleted, no such post): the answer's message. */
    void showTopicEmpty(String msg);

    void showError(String message);

    void showCollect(boolean collected, MsgInfo info);

    void showDeleted(MsgInfo info);

    /** A page of comments from start (0: the list starts over). */
    void showComments(CommentsInfo info, int start);

    void showHotComments(CommentsInfo info);

    void showRewardRecords(RewardRecordBean bean);

    /** The user may speak: the reply box for the comment (type "2") opens. */
    void showReplyBox(String type, String id);

    /** A comment was deleted, made a god reply or audited: the lists load again. */
    void refreshComments();
}
