package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.mvp.contract.SetAccountPwContract;
import com.torvenix.pellanix.mvp.model.SetAccountPwModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * Presenter of the set-account-and-password screen: a status-1 answer to the change reports
 * success, anything else the server's message (or a network error); the new login hands its
 * content to the View, or null when it was refused or failed.
 */
public class SetAccountPwPresenter implements SetAccountPwContract.Presenter {

    private final SetAccountPwContract.View mView;
    private final SetAccountPwContract.Model mModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SetAccountPwPresenter(SetAccountPwContract.View view) {
        mView = view;
        mModel = new SetAccountPwModel();
    }

    @Override
    public void modifyUsernamePassword(Map<String, Object> map) {
        disposables.add(mModel.modifyUsernamePassword(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only status 1 counts as success. A null answer gets a fixed message;
                    // otherwise the server's message is shown.
                    if (result != null && result.getStatus() == 1) {
                        mView.setAccountPasswordSuccess();
                    } else {
                        mView.setAccountPasswordFail(result == null ? "设置失败" : result.getMsg());
                    }
                }, throwable -> mView.setAccountPasswordFail("网络异常，请稍后重试")));
    }

    @Override
    public void newLogin(Map<String, Object> map) {
        // The content reaches the View only on status 1. A refusal, a null answer or an error all
        // give null. Content can itself be null even on status 1.
        disposables.add(mModel.newLogin(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.newLogin(result != null && result.getStatus() == 1 ? result.getContent() : null),
                        throwable -> mView.newLogin(null)));
    }
}
