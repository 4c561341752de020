package com.torvenix.forum.find.search.mvp.presenter;

import com.torvenix.forum.find.search.bean.SearchUserBean;
import com.torvenix.forum.find.search.mvp.contract.SearchUserContract;
import com.torvenix.forum.find.search.mvp.model.SearchUserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * Loads the users matching the keyword by page and hands them to the view on the main thread. page_start
 * "1" is the first page: an empty one shows the no-data page and a failure the error page (with the server's reason when it refused); on a later
 * page an empty answer ends paging and a failure marks the load-more failed.
 */
public class SearchUserPresenter implements SearchUserContract.Presenter {
    private final SearchUserContract.View mView;
    private final SearchUserModel mModel;

    public SearchUserPresenter(SearchUserContract.View view, SearchUserModel model) {
        mView = view;
        mModel = model;
        mView.setPresenter(this);
    }

    @Override
    public void searchUserList(Map<String, String> map) {
        // Here "1" is the first page, because page_start counts pages from 1. The posts and short
        // videos tabs use "0".
        boolean isRefresh = "1".equals(map.get("page_start"));
        // A transport failure shows a fixed message, since there is no server reason to show.
        mModel.searchUserList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> {
                    // A refusal (state not "1") is routed like a failure, but it carries the
                    // server's msg.
                    if (!"1".equals(o.getState())) {
                        onListError(isRefresh, o.getMsg());
                        return;
                    }
                    List<SearchUserBean> list = o.getData();
                    // A null list counts as empty.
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
     * An error page only for the first page. A later page just marks its load-more failed and
     * keeps the rows shown.
     */
    private void onListError(boolean isRefresh, String msg) {
        if (isRefresh) {
            mView.showErrorView(msg);
        } else {
            mView.loadMoreFail();
        }
    }

    @Override
    public void alterAttention(Map<String, String> map, int pos) {
        // Both outcomes reach the view with pos. A failure sends null, so the view must handle
        // null.
        mModel.alterAttention(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> mView.alterAttention(o, pos), throwable -> mView.alterAttention(null, pos));
    }
}
