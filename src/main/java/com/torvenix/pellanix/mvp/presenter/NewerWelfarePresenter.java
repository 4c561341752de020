/*
 * Asks BmTaskCenterModule for the newcomer reward info on the io scheduler. On the main thread,
 * the content of a status-1 answer is passed to the View. Refused answers and errors produce no
 * callback, so the View hears nothing in those cases.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserWelfare;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.contract.NewerWelfareContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 新人福利弹窗的 Presenter：从任务中心取奖励信息，主线程交给 View
 */
public class NewerWelfarePresenter implements NewerWelfareContract.Presenter {

    private NewerWelfareContract.View mView;
    private Context mContext;

    public NewerWelfarePresenter(Context mContext, NewerWelfareContract.View v) {
        this.mContext = mContext;
        mView = v;
    }

    @Override
    public void rewardInfo(Map<String, Object> parameter) {
        BmTaskCenterModule.getInstance().rewardInfo(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataObject<BmNewUserWelfare>>() {
                    // The Disposable is ignored; the stream runs until it completes or fails.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataObject<BmNewUserWelfare> result) {
                        // The mView null check lets the presenter run with no View attached.
                        // Content is passed on even when it is null.
                        if (result != null && result.getStatus() == 1 && mView != null) {
                            mView.rewardInfo(result.getContent());
                        }
                    }

                    // Errors are dropped: there is no log and no View call.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
