package com.torvenix.forum.user.favorite.mvp;

import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.forum.user.favorite.bean.FavoriteBean;
import com.torvenix.forum.utils.ConstantUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Each request runs on the io scheduler, delivers on the main thread and is disposed with the
 * view. Only state "1" counts as success; page_start "0" is the first page: an empty first page
 * shows the no-data view and an empty later page ends paging, a failed first page shows the error
 * view and a failed later page only fails the load-more. Play-time reports only log their outcome.
 */
public class FavoritePresenter implements FavoriteContract.Presenter {

    private final FavoriteContract.View mView;
    private final FavoriteContract.Model mModel;

    public FavoritePresenter(FavoriteContract.View view, FavoriteContract.Model model) {
        mView = view;
        mModel = model;
        mView.setPresenter(this);
    }

    @Override
    public void getFavoritePostList(Map<String, String> map) {
        // Read before subscribing. A missing page_start counts as a later page, so a failure then
        // only fails the load-more.
        boolean isRefresh = "0".equals(map.get("page_start"));
        mModel.getFavoritePostList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(objects -> {
                    // Taken before the state check but used only when the state matches.
                    List<FavoriteBean> data = objects.getData();
                    // The constant is the receiver, so a null state counts as failure.
                    if (!ConstantUtils.state.equals(objects.getState())) {
                        failed(isRefresh);
                    } else if (data != null && data.size() > 0) {
                        mView.showData(isRefresh, data);
                    } else if (isRefresh) {
                        mView.showNoDataView();
                    } else {
                        mView.loadMoreEnd();
                    }
                }, throwable -> failed(isRefresh));
    }

    private void failed(boolean isRefresh) {
        if (isRefresh) {
            mView.showErrorView();
        } else {
            mView.loadMoreFail();
        }
    }

    @Override
    public void reportVideoPlayTime(Map<String, String> map) {
        // Neither outcome touches the view. Success logs state and msg, failure logs the error,
        // both under the tag "FavoritePresenter".
        mModel.reportVideoPlayTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> BmLogUtils.iTag("FavoritePresenter", o.getState() + ":" + o.getMsg()),
                        e -> BmLogUtils.iTag("FavoritePresenter", e.toString()));
    }

    @Override
    public void reportPostVideoPlayTime(Map<String, String> map) {
        mModel.reportPostVideoPlayTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(o -> BmLogUtils.iTag("FavoritePresenter", o.getState() + ":" + o.getMsg()),
                        e -> BmLogUtils.iTag("FavoritePresenter", e.toString()));
    }
}
