package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;

/**
 * A board screen as BoradDetailPresenterImpl answers it. showEmpty gets the answer's state ("101":
 * no permission to see the board); showError a failed call's message.
 */
public interface BoradDetailView {
    void showLoading(String message);

    void hideLoading();

    void showError(String message);

    void showEmpty(String code);

    void showBoradInfo(ForumsInfo info);

    void showTopicInfo(TopicListInfo info);

    void showAuditNum(AuditBean bean);

    void showUserSpeechState(MsgInfo info);

    void showVideoBrowseSuccess(String msg);

    void showVideoBrowseFailed(String msg);
}
