package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.DressUpBean;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TitleInfo;

import java.util.ArrayList;

/**
 * A dress-up tab (head frames or titles) as HeadTitlePresenter answers it.
 */
public interface HeadTitleView {
    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);

    void showPersonalities(DressUpBean dressUpBean);

    /** The answer to wearing titles. */
    void showUserChoicePersonalities(MsgInfo msgInfo, ArrayList<TitleInfo> titles);

    /** The answer to wearing a head frame (path: the frame's picture, null when taken off). */
    void showUserChoicePersonalities(MsgInfo msgInfo, String path);
}
