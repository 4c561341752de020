/*
 * Runs the login screen's requests through LoginModel: password, third-party and token logins,
 * one-key registration, user checks, configuration lookups and the push client id upload. The Rx
 * requests share isOk as the status-1 test and fail or networkError for their failure texts. They
 * switch to the main thread and are held in one CompositeDisposable. The push id upload is a
 * Retrofit Call whose outcome is only logged.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.pellanix.data.model.RegisterEvent;
import com.torvenix.pellanix.data.model.userinfo.OnekeyRegisterEntity;
import com.torvenix.pellanix.mvp.contract.LoginContract;
import com.torvenix.pellanix.mvp.model.LoginModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the login screen. A status-1 answer hands its content to the View; any other
 * answer hands the server's message to requestFail, a failed request the network error text.
 * A one-key registration also posts the new account (RegisterEvent, sticky), which the login
 * screen fills in and logs in with.
 */
public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Used only to read the network error string resource.
     */
    private final Context mContext;
    private final LoginContract.View mView;
    private final LoginContract.Model mModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LoginPresenter(Context context, LoginContract.View view) {
        mContext = context;
        mView = view;
        mModel = new LoginModel();
    }

    private static boolean isOk(DataObject<?> result) {
        return result != null && result.getStatus() == 1;
    }

    /**
     * A null body has no message, so the network error text is used. Otherwise the server's
     * message goes through as is, even when it is null.
     */
    private void fail(DataObject<?> result) {
        mView.requestFail(result == null ? networkError() : result.getMsg());
    }

    /**
     * Resolved from the string resource each time it is needed.
     */
    private String networkError() {
        return mContext.getString(com.torvenix.basecommonres.R.string.network_err);
    }

    @Override
    public void newLogin(Map<String, Object> map) {
        disposables.add(mModel.newLogin(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isOk(result)) {
                        mView.newLogin(result.getContent());
                    } else {
                        fail(result);
                    }
                }, throwable -> mView.requestFail(networkError())));
    }

    @Override
    public void thirdPartyLogin(String type, Map<String, Object> map) {
        disposables.add(mModel.thirdPartyLogin(type, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isOk(result)) {
                        // Third-party login reuses the View's newLogin callback, so both kinds of
                        // login finish on the same path; type is passed through to the model call.
                        mView.newLogin(result.getContent());
                    } else {
                        fail(result);
                    }
                }, throwable -> mView.requestFail(networkError())));
    }

    @Override
    public void byTokenGetUserInfo(Map<String, Object> map) {
        disposables.add(mModel.byTokenGetUserInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isOk(result)) {
                        // A token lookup reports through getUserInfoByToken, but its failures go
                        // to the same requestFail as a login.
                        mView.getUserInfoByToken(result.getContent());
                    } else {
                        fail(result);
                    }
                }, throwable -> mView.requestFail(networkError())));
    }

    @Override
    public void oneKeyRegister(Map<String, Object> map) {
        disposables.add(mModel.oneKeyRegister(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Registration also needs non-null content, because the username and password
                    // are read from it. A success without content goes to fail with the server's
                    // message.
                    if (isOk(result) && result.getContent() != null) {
                        OnekeyRegisterEntity entity = result.getContent();
                        mView.oneKeyRegister(entity);
                        // Posted after the View callback as a sticky event, so a subscriber that
                        // registers later still receives the new credentials.
                        EventBus.getDefault().postSticky(new RegisterEvent(entity.getUsername(), entity.getPassword()));
                    } else {
                        fail(result);
                    }
                }, throwable -> mView.requestFail(networkError())));
    }

    @Override
    public void sendPushClientId(Map<String, Object> map) {
        // Sent as a Retrofit Call outside the CompositeDisposable, and neither outcome reaches the
        // View.
        mModel.sendPushClientId(map).enqueue(new Callback<DataObject>() {
            @Override
            public void onResponse(Call<DataObject> call, Response<DataObject> response) {
                DataObject result = response.body();
                // With no body, the HTTP status code is logged in place of the server message.
                BmLogUtils.iTag("getui", "上传个推id：" + (result == null ? response.code() : result.getMsg()));
            }

            @Override
            public void onFailure(Call<DataObject> call, Throwable t) {
                BmLogUtils.eTag("getui", "上传个推id失败：" + t.getMessage());
            }
        });
    }

    /** A refused or failed check reports null, which the View counts as not verified. */
    @Override
    public void checkUser(Context context, Map<String, Object> map) {
        // Hands over the whole DataObject rather than its content, and only when the status is 1.
        disposables.add(mModel.checkUser(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.checkUser(isOk(result) ? result : null),
                        throwable -> mView.checkUser(null)));
    }

    @Override
    public void configuration(String type, Map<String, Object> map) {
        disposables.add(mModel.configuration(type, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isOk(result)) {
                        mView.configuration(result.getContent());
                    } else {
                        fail(result);
                    }
                }, throwable -> mView.requestFail(networkError())));
    }
}
