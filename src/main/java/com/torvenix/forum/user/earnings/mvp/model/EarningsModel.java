/*
 * Adapts IEarningsService to the contract's Model. It returns the service's Observables
 * unsubscribed, so threading and disposal stay with EarningsPresenter.
 */
package com.torvenix.forum.user.earnings.mvp.model;

import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.user.earnings.bean.EarningsData;
import com.torvenix.forum.user.earnings.bean.RewardData;
import com.torvenix.forum.user.earnings.bean.VideoEarningsEntity;
import com.torvenix.forum.user.earnings.mvp.contract.EarningsContract;
import com.torvenix.forum.user.earnings.serviceapi.IEarningsService;

import io.reactivex.Observable;

import java.util.Map;

/** Forwards each call to the earnings service. */
public class EarningsModel implements EarningsContract.Model {

    /**
     * Proxy created once per model from the shared RetrofitManager, so every call uses the same
     * base URL, timeouts and io subscription.
     */
    private final IEarningsService mService;

    /**
     * Building the model triggers RetrofitManager's first build if nothing else has.
     */
    public EarningsModel() {
        mService = RetrofitManager.getInstance().create(IEarningsService.class);
    }

    @Override
    public Observable<EarningsData> getEarningsAmount(Map<String, String> map) {
        return mService.getEarningsAmount(map);
    }

    @Override
    public Observable<VideoEarningsEntity> getVideoEarningsList(Map<String, String> map) {
        return mService.getVideoEarningsList(map);
    }

    @Override
    public Observable<RewardData> getIncomeList(Map<String, String> map) {
        return mService.getIncomeList(map);
    }

    @Override
    public Observable<RewardData> getExpensesList(Map<String, String> map) {
        return mService.getExpensesList(map);
    }
}
