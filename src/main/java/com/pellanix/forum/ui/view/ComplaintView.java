package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.ComplaintBean;
import com.pellanix.forum.http.bean.forum.MsgInfo;

/** The complaint page as ComplaintPresenterImpl answers it. */
public interface ComplaintView {
    void showError(String message);

    void showLoading(String tip);

    void hideLoading();

    void showEmpty(String emptyView);

    void showComplaintInfo(ComplaintBean complaintBean);

    void showComplaintState(MsgInfo msg);
}
