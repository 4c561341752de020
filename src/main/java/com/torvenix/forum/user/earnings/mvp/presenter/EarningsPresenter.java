/*
 * Turns the four earnings calls into Rx chains whose results reach the view's show, empty and
 * error methods. getEarningsAmount has its own chain. The three list calls share page, which takes
 * the call, the request map, a state getter, a list getter and the view method that shows a page.
 * page reads first-page versus later-page from the same map before subscribing, so that map drives
 * both the request and how its result is shown.
 */
package com.torvenix.forum.user.earnings.mvp.presenter;

import com.torvenix.forum.user.earnings.bean.EarningsData;
import com.torvenix.forum.user.earnings.bean.RewardData;
import com.torvenix.forum.user.earnings.bean.VideoEarningsEntity;
import com.torvenix.forum.user.earnings.mvp.contract.EarningsContract;
import com.torvenix.forum.utils.ConstantUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Each request runs on the io scheduler, delivers on the main thread and is disposed with the
 * view. Only state "1" counts as success. For the lists, page_start "0" is the first page: an
 * empty first page shows the no-data view, an empty later page ends paging; a failed first page
 * shows the error view, a failed later page only fails the load-more.
 */
public class EarningsPresenter implements EarningsContract.Presenter {

    private final EarningsContract.View mView;
    private final EarningsContract.Model mModel;

    public EarningsPresenter(EarningsContract.View view, EarningsContract.Model model) {
        mView = view;
        mModel = model;
        // The view holds this presenter as soon as it is built. The view must already exist, since
        // every request also reads bindAutoDispose from it.
        mView.setPresenter(this);
    }

    @Override
    public void getEarningsAmount(Map<String, String> map) {
        mModel.getEarningsAmount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.<EarningsData>bindAutoDispose())
                .subscribe(data -> {
                    // A non-success state and a network error both end in the error view; the
                    // totals screen has no load-more to fail.
                    if (ConstantUtils.state.equals(data.getState())) {
                        mView.showData(data);
                    } else {
                        mView.showErrorView();
                    }
                }, throwable -> mView.showErrorView());
    }

    @Override
    public void getVideoEarningsList(Map<String, String> map) {
        // Video earnings nest the list inside data. A missing data object becomes a null list and
        // is handled as an empty page rather than throwing.
        page(mModel.getVideoEarningsList(map), map, VideoEarningsEntity::getState,
                data -> data.getData() == null ? null : data.getData().getList(), mView::showVideoEarningsListData);
    }

    @Override
    public void getIncomeList(Map<String, String> map) {
        // RewardData keeps its list directly under data, so plain method references are enough
        // here and for the expenses call.
        page(mModel.getIncomeList(map), map, RewardData::getState, RewardData::getData, mView::showIncomeListData);
    }

    @Override
    public void getExpensesList(Map<String, String> map) {
        page(mModel.getExpensesList(map), map, RewardData::getState, RewardData::getData, mView::showExpensesListData);
    }

    /**
     * Small function type that lets page read the state and the list out of any answer type.
     */
    private interface Part<T, R> {
        R of(T t);
    }

    /**
     * Matches the view's three list show methods, so each can be passed as a method reference.
     */
    private interface Show<T> {
        void show(boolean isRefresh, T data);
    }

    /**
     * List<?> lets both List<VideoEarningsBean> and List<RewardBean> fit; only null-ness and size
     * are read.
     */
    private <T> void page(Observable<T> call, Map<String, String> map, Part<T, String> state, Part<T, List<?>> list, Show<T> show) {
        // Example: page_start "0" gives isRefresh true, while "10" or a missing key gives false. A
        // map without page_start is therefore handled as a later page.
        boolean isRefresh = "0".equals(map.get("page_start"));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.<T>bindAutoDispose())
                .subscribe(data -> {
                    // The checks run in order. State comes first, so a failed answer that still
                    // carries a list fails; then a non-empty list is shown; then an empty page
                    // splits by isRefresh. Example: a later page with state "1" and an empty list
                    // calls loadMoreEnd.
                    if (!ConstantUtils.state.equals(state.of(data))) {
                        failed(isRefresh);
                    } else if (list.of(data) != null && list.of(data).size() > 0) {
                        show.show(isRefresh, data);
                    } else if (isRefresh) {
                        mView.showNoDataView();
                    } else {
                        mView.loadMoreEnd();
                    }
                }, throwable -> failed(isRefresh));
    }

    /**
     * Shared by a bad state and a thrown error, so both report the same way for the same page.
     */
    private void failed(boolean isRefresh) {
        if (isRefresh) {
            mView.showErrorView();
        } else {
            mView.loadMoreFail();
        }
    }
}
