package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.ui.presenter.Presenter;
import com.pellanix.forum.ui.view.SectionListView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * Loads the boards of one community section (aggregate): showSectionList when the answer's state is
 * "1" and it has boards, showEmpty when it has none, showError otherwise or when the call fails.
 */
public class SectionListPresenter implements Presenter {

    private final Context context;
    private final SectionListView view;
    private final String aggregateId;

    public SectionListPresenter(Context context, SectionListView view, String aggregateId) {
        this.context = context;
        this.view = view;
        this.aggregateId = aggregateId;
    }

    @Override
    public void initialized() {
        // Every call to initialized sends a new request; nothing is cached.
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        // A null aggregateId is sent as "".
        params.put("aggregate_id", aggregateId == null ? "" : aggregateId);
        BamenForumService.api().getAggregateForums(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A null answer is treated as a refusal and shows an empty message.
                    if (list == null || !"1".equals(list.state)) {
                        view.showError(list == null ? "" : list.msg);
                    } else if (list.data == null || list.data.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.showSectionList(list);
                    }
                }, e -> view.showError(e.getMessage()));
    }
}
