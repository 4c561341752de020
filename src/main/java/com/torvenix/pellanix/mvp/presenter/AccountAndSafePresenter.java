/*
 * Drives the account-and-safety screen's binding flow. Each request comes from an
 * AccountAndSafeModel created in the constructor, its result is moved to the main thread, and a
 * status check decides between the View callback and a toast.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.utils.BMToast;
import com.torvenix.pellanix.mvp.contract.AccountAndSafeContract;
import com.torvenix.pellanix.mvp.model.AccountAndSafeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * Presenter of the third-party (WeChat) binding: a status-1 configuration goes to the View, a
 * status-1 authentication reports success; anything else shows the server's message.
 */
public class AccountAndSafePresenter implements AccountAndSafeContract.Presenter {

    private final Context mContext;
    private final AccountAndSafeContract.View mView;
    private final AccountAndSafeContract.Model mModel;
    /**
     * Every subscription is added here so that all of them can be disposed together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public AccountAndSafePresenter(Context context, AccountAndSafeContract.View view) {
        mContext = context;
        mView = view;
        mModel = new AccountAndSafeModel();
    }

    private void showError(String msg) {
        // A null message, from a missing body or a network error, falls back to a fixed failure
        // text.
        BMToast.show(mContext, msg == null ? "请求失败" : msg);
    }

    @Override
    public void configuration(String type, Map<String, Object> map) {
        // observeOn is needed because both outcomes touch the View or show a toast, and both must
        // happen on the main thread.
        disposables.add(mModel.configuration(type, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getStatus() == 1) {
                        mView.configuration(result.getContent());
                    } else {
                        // For example, a body with status 0 shows its own msg, while a null body
                        // shows the fallback.
                        showError(result == null ? null : result.getMsg());
                    }
                }, throwable -> showError(null)));
    }

    @Override
    public void userAuthentication(Map<String, Object> map) {
        disposables.add(mModel.userAuthentication(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getStatus() == 1) {
                        mView.success();
                    } else {
                        showError(result == null ? null : result.getMsg());
                    }
                }, throwable -> showError(null)));
    }
}
