package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.presenter.Presenter;
import com.pellanix.forum.ui.view.DiscussSectionView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the community page's board sections: showForumList when the answer's state is "1" and it has
 * sections, showEmpty when it has none, showError otherwise or when the call fails.
 */
public class DiscussSectionPresenterImpl implements Presenter {

    private final Context context;
    /**
     * Final and never dropped. The callbacks call it without a null check, so the view must
     * outlive the call.
     */
    private final DiscussSectionView view;

    public DiscussSectionPresenterImpl(Context context, DiscussSectionView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void initialized() {
        BamenForumService.api().getShowModelData(RequestHelperUtils.getRequestMap(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A null answer counts as an error, with "" as its message. A state other than
                    // "1" shows the server message.
                    if (bean == null || !"1".equals(bean.state)) {
                        view.showError(bean == null ? "" : bean.msg);
                    } else if (bean.show_modelData_list == null || bean.show_modelData_list.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.showForumList(bean);
                    }
                }, e -> view.showError(e.getMessage()));
    }
}
