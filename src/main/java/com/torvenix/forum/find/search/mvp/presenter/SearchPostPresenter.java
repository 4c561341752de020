/*
 * Pairs SearchPostContract.View with SearchPostModel: each call subscribes to a model Observable,
 * switches results to the main thread and binds the subscription to the view. List answers go
 * through one branch of state check, empty check and first-page check; likes go back through a
 * listener and play-time reports are only logged.
 */
package com.torvenix.forum.find.search.mvp.presenter;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.search.bean.SearchPostBean;
import com.torvenix.forum.find.search.mvp.contract.SearchPostContract;
import com.torvenix.forum.find.search.mvp.model.SearchPostModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * Loads the posts matching the keyword by page and hands them to the view on the main thread. page_start
 * "0" is the first page: an empty one shows the no-data page and a failure the error page (with the server's reason when it refused); on a later
 * page an empty answer ends paging and a failure marks the load-more failed.
 */
public class SearchPostPresenter implements SearchPostContract.Presenter {
    private final SearchPostContract.View mView;
    private final SearchPostModel mModel;

    /**
     * Registering with the view here means the view holds its presenter as soon as the constructor
     * returns.
     */
    public SearchPostPresenter(SearchPostContract.View view, SearchPostModel model) {
        mView = view;
        mModel = model;
        mView.setPresenter(this);
    }

    @Override
    public void searchPostList(Map<String, String> map) {
        // Worked once, before the request, and captured by both callbacks: "0" gives true, "2"
        // gives false, and a missing page_start also gives false, so it is treated as a later
        // page.
        boolean isRefresh = "0".equals(map.get("page_start"));
        mModel.searchPostList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> {
                    // Any state other than "1" counts as a refusal, and the server's msg goes to
                    // the error page on the first page.
                    if (!"1".equals(o.getState())) {
                        onListError(isRefresh, o.getMsg());
                        return;
                    }
                    // A null data and an empty list lead to the same branch, so both mean no rows.
                    List<SearchPostBean> list = o.getData();
                    if (list != null && list.size() > 0) {
                        mView.showData(isRefresh, list);
                    } else if (isRefresh) {
                        mView.showNoDataView();
                    } else {
                        mView.loadMoreEnd();
                    }
                }, throwable -> onListError(isRefresh, "加载失败，请稍后重试"));
    }

    /**
     * On a later page only the load-more footer fails, so the rows already shown stay visible.
     */
    private void onListError(boolean isRefresh, String msg) {
        if (isRefresh) {
            mView.showErrorView(msg);
        } else {
            mView.loadMoreFail();
        }
    }

    @Override
    public void requestPraise(Map<String, String> map, OnClickResultlistener<PraiseBean> listener) {
        mModel.requestPraise(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(praiseBean -> {
                    // A failed call reaches the listener as null, so listeners must treat null as
                    // a failed like.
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
    public void reportPostVideoPlayTime(Map<String, String> map) {
        // The report's answer and any error are only logged under this presenter's tag; the view
        // is not told either way.
        mModel.reportPostVideoPlayTime(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> BmLogUtils.iTag("SearchPostPresenter", o.getState() + ":" + o.getMsg()),
                        throwable -> BmLogUtils.iTag("SearchPostPresenter", throwable.toString()));
    }
}
