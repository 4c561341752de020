package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.view.SectionView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the community's boards by section: showBoardList when the answer's state is "1" and it has
 * sections, showEmptyView when it has none, showError for a refusal and showNetworkState when the call fails.
 */
public class SectionPresenter {
    private final Context context;
    private final SectionView view;

    public SectionPresenter(Context context, SectionView view) {
        this.context = context;
        this.view = view;
    }

    public void loadBoards() {
        // The request carries only the common request map and no extra parameters.
        BamenForumService.api().getShowModelData(RequestHelperUtils.getRequestMap(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A null answer counts as a refusal with message "".
                    if (bean == null || !"1".equals(bean.state)) {
                        view.showError(bean == null ? "" : bean.msg);
                    } else if (bean.show_modelData_list == null || bean.show_modelData_list.isEmpty()) {
                        view.showEmptyView();
                    } else {
                        view.showBoardList(bean);
                    }
                }, e -> view.showNetworkState(String.valueOf(e.getMessage())));
    }
}
