package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.MsgInfo;

/**
 * A board's audit queue: a page of items, the queue's end/empty state (AuditActivity codes 1001
 * empty, 1002 no more), the pending counts and the answer to a pass/reject decision.
 */
public interface AuditView {
    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);

    void showAuditList(AuditBean auditBean);

    void showAuditListState(int state);

    void showAuditNum(AuditBean auditBean);

    void showCheckContent(MsgInfo msgInfo);
}
