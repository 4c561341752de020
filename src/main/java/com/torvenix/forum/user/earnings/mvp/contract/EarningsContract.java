package com.torvenix.forum.user.earnings.mvp.contract;

import com.torvenix.forum.base.BasePresenter;
import com.torvenix.forum.base.BaseView;
import com.torvenix.forum.user.earnings.bean.EarningsData;
import com.torvenix.forum.user.earnings.bean.RewardData;
import com.torvenix.forum.user.earnings.bean.VideoEarningsEntity;

import io.reactivex.Observable;

import java.util.Map;

/**
 * The earnings screens: the totals (EarningsActivity) and the paged lists of short-video earnings,
 * rewards received and rewards given (one fragment each). Each screen uses the calls it needs.
 */
public interface EarningsContract {
    /**
     * Each call passes its query map unchanged, so page_start and page_max must already be in it
     * for the list calls.
     */
    interface Model {
        Observable<EarningsData> getEarningsAmount(Map<String, String> map);

        Observable<VideoEarningsEntity> getVideoEarningsList(Map<String, String> map);

        Observable<RewardData> getIncomeList(Map<String, String> map);

        Observable<RewardData> getExpensesList(Map<String, String> map);
    }

    interface Presenter extends BasePresenter {
        void getEarningsAmount(Map<String, String> map);

        void getVideoEarningsList(Map<String, String> map);

        void getIncomeList(Map<String, String> map);

        void getExpensesList(Map<String, String> map);
    }

    /**
     * showNoDataView, loadMoreEnd and loadMoreFail follow only the list calls; the totals call
     * reports any failure with showErrorView.
     */
    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void showErrorView();

        void showNoDataView();

        void loadMoreEnd();

        void loadMoreFail();

        /**
         * Called only when the answer's state matched; earningsData.getData() is not checked and
         * may still be null.
         */
        void showData(EarningsData earningsData);

        /** isRefresh is true for the first page (page_start "0"); the lists are never empty. */
        void showVideoEarningsListData(boolean isRefresh, VideoEarningsEntity data);

        void showIncomeListData(boolean isRefresh, RewardData data);

        void showExpensesListData(boolean isRefresh, RewardData data);
    }
}
