package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.ForumPersonalInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.MyReply;
import com.pellanix.forum.http.bean.forum.TopicListInfo;

/**
 * A tab of the signed-in user's forum page (posts, replies, kept posts) as PersonalPresenter answers it:
 * ShowTopicInfo the posts, showMyReply the replies, LookTopicInfo the kept posts; the empty calls carry
 * "...数目为空" for an empty first page and "没有更多啦" past the end.
 */
public interface PersonalView {
    void showLoading(String message);

    void hideLoading();

    void showError(String message);

    void userCenter(ForumPersonalInfo forumPersonalInfo);

    void ShowTopicInfo(TopicListInfo topicInfo);

    void showPostEmpty(String emptyMessage);

    void showMyReply(MyReply myReply);

    void showOfferEmpty(String emptyMessage);

    void LookTopicInfo(TopicListInfo topicInfo);

    void showCollectEmpty(String emptyMessage);

    void postSuccess();

    void showMsgInfo(MsgInfo msgInfo);

    void showVideoBrowseSuccess(String fromWhere);

    void showVideoBrowseFailed(String fromWhere);
}
