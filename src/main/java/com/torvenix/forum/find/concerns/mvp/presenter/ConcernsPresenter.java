/*
 * Connects a ConcernsModel to a ConcernsContract.View. Each call subscribes to a model Observable,
 * switches to the main thread and ties the subscription to the view through bindAutoDispose. List
 * results set the view's state, like results go back through a callback, and play-time reports are
 * only logged.
 */
package com.torvenix.forum.find.concerns.mvp.presenter;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.concerns.bean.ConcernsBean;
import com.torvenix.forum.find.concerns.mvp.contract.ConcernsContract;
import com.torvenix.forum.find.concerns.mvp.model.ConcernsModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * Loads the followed users' items by page and hands them to the view on the main thread. page_start
 * "0" is the first page: an empty one shows the no-data page and a failure the error page; on a later
 * page an empty answer ends paging and a failure marks the load-more failed.
 */
public class ConcernsPresenter implements ConcernsContract.Presenter {
    private final ConcernsContract.View mView;
    private final ConcernsModel mModel;

    public ConcernsPresenter(ConcernsContract.View view, ConcernsModel model) {
        mView = view;
        mModel = model;
        // Registers this presenter with the view during construction, so the view can call it as
        // soon as both exist.
        mView.setPresenter(this);
    }

    @Override
    public void getConcernsPostList(Map<String, String> map) {
        // Decided before the request: page_start "0" gives true, and any other value, or a missing
        // key, counts as a later page.
        boolean isRefresh = "0".equals(map.get("page_start"));
        mModel.getConcernsPostList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> {
                    // A decoded answer whose state is not "1" is handled exactly like a network
                    // error.
                    if (!"1".equals(o.getState())) {
                        onListError(isRefresh);
                        return;
                    }
                    List<ConcernsBean> list = o.getData();
                    // A null data field counts as empty. Example: an empty first page shows the
                    // no-data view, and an empty third page ends paging.
                    if (list != null && list.size() > 0) {
                        mView.showData(isRefresh, list);
                    } else if (isRefresh) {
                        mView.showNoDataView();
                    } else {
                        mView.loadMoreEnd();
                    }
                }, throwable -> onListError(isRefresh));
    }

    /**
     * Both the non-success path and the error path use this, so they pick the same view state for
     * the same page kind.
     */
    private void onListError(boolean isRefresh) {
        if (isRefresh) {
            mView.showErrorView();
        } else {
            mView.loadMoreFail();
        }
    }

    @Override
    public void requestPraise(Map<String, String> map, OnClickResultlistener<PraiseBean> listener) {
        // The listener runs on the main thread, and errors reach it as null, so callers must
        // handle a null result.
        mModel.requestPraise(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(praiseBean -> {
                    if (listener != null) {
                        listener.onResult(praiseBean);
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onResult(null);
                    }
                });
    }

    @Override
    public void reportVideoPlayTime(Map<String, String> map) {
        // The outcome is only logged under the ConcernsPresenter tag; neither success nor failure
        // reaches the view.
        mModel.reportVideoPlayTime(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> BmLogUtils.iTag("ConcernsPresenter", o.getState() + ":" + o.getMsg()),
                        throwable -> BmLogUtils.iTag("ConcernsPresenter", throwable.toString()));
    }

    @Override
    public void reportPostVideoPlayTime(Map<String, String> map) {
        mModel.reportPostVideoPlayTime(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> BmLogUtils.iTag("ConcernsPresenter", o.getState() + ":" + o.getMsg()),
                        throwable -> BmLogUtils.iTag("ConcernsPresenter", throwable.toString()));
    }
}
