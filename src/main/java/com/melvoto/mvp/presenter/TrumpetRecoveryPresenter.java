/*
 * Sends the screen's three recycling requests. Each method first writes the token into the
 * caller's map through putToken, then subscribes to the module's Flowable and observes on the main
 * thread. An answer with the token-failure status is dropped after checkTokenFail logs out.
 * Failures take three shapes: null for the account list, an envelope with a message for the value,
 * and a toast for the recycle request.
 */
package com.melvoto.mvp.presenter;

import android.content.Context;

import com.melvoto.constant.AtConstants;
import com.melvoto.http.BmAccountTransactionModule;
import com.melvoto.mvp.bean.AccountValueBean;
import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.TrumpetEntity;
import com.melvoto.mvp.contract.TrumpetRecoveryContract;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.SystemUserCache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * Requests of the recycling screen; each carries the login's token, and a token failure logs out.
 */
public class TrumpetRecoveryPresenter extends BasePresenter implements TrumpetRecoveryContract.Presenter {

    private final TrumpetRecoveryContract.View mView;

    public TrumpetRecoveryPresenter(TrumpetRecoveryContract.View view) {
        this.mView = view;
    }

    /** The module's own token, else the cached user's. */
    static void putToken(Map<String, Object> map) {
        // An existing token entry wins, so a caller can pass its own. Otherwise the token is
        // written into the caller's map, which changes the map it passed. Package-private and
        // static so that AddGamePresenter shares it.
        if (!map.containsKey("token")) {
            String token = AtConstants.ACCESSTOKEN;
            // AtConstants.ACCESSTOKEN starts as "", and checkTokenFail resets it to "". In those
            // states the cached user's token is used instead.
            if (token == null || token.isEmpty()) {
                token = SystemUserCache.getSystemUserCache().token;
            }
            // Null becomes "" because Retrofit refuses a null value in a QueryMap or FieldMap.
            map.put("token", token == null ? "" : token);
        }
    }

    @Override
    public void selectTrumpet(Map<String, Object> map) {
        putToken(map);
        BmAccountTransactionModule.getInstance().selectTrumpet(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AtDataObject<List<TrumpetEntity>>>() {
                    @Override
                    public void onNext(AtDataObject<List<TrumpetEntity>> dataObject) {
                        if (checkTokenFail(dataObject.getStatus(), dataObject.getMsg())) {
                            return;
                        }
                        mView.selectTrumpet(dataObject.isReqResult() ? dataObject.getContent() : null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.selectTrumpet(null);
                    }
                });
    }

    @Override
    public void assessValue(Map<String, Object> map) {
        putToken(map);
        BmAccountTransactionModule.getInstance().assessValue(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AtDataObject<AccountValueBean>>() {
                    @Override
                    public void onNext(AtDataObject<AccountValueBean> dataObject) {
                        if (checkTokenFail(dataObject.getStatus(), dataObject.getMsg())) {
                            return;
                        }
                        // The whole envelope is passed so the View can read the amount, or msg on
                        // failure.
                        mView.assessValue(dataObject);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A fresh envelope has status 0, so isReqResult is false and the View gets
                        // a failure carrying this fixed message.
                        AtDataObject<AccountValueBean> failed = new AtDataObject<>();
                        failed.setMsg("网络异常，请稍后重试");
                        mView.assessValue(failed);
                    }
                });
    }

    @Override
    public void applicationForRecycling(Context context, Map<String, Object> map) {
        putToken(map);
        BmAccountTransactionModule.getInstance().applicationForRecycling(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AtDataObject>() {
                    @Override
                    public void onNext(AtDataObject dataObject) {
                        if (checkTokenFail(dataObject.getStatus(), dataObject.getMsg())) {
                            return;
                        }
                        // Only success reaches the View. A rejection is toasted with the server's
                        // msg, and the View hears nothing.
                        if (dataObject.isReqResult()) {
                            mView.onSuccess();
                        } else {
                            BMToast.show(context, dataObject.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network and HTTP errors show a fixed message instead of the server's.
                        BMToast.show(context, "网络异常，请稍后重试");
                    }
                });
    }
}
