/*
 * Works in three steps: add the token to the caller's map, pick the endpoint by the flag, then
 * deliver the envelope's content on the main thread. Both endpoints take the same map and yield
 * the same envelope type.
 */
package com.melvoto.mvp.presenter;

import com.melvoto.http.BmAccountTransactionModule;
import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.GameEntity;
import com.melvoto.mvp.contract.AddGameContract;
import com.pellanix.basecommonlib.utils.MySubscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

/**
 * The user's games for the add-game screen: a page of the list, or of a keyword search; null to the
 * View on failure.
 */
public class AddGamePresenter extends BasePresenter implements AddGameContract.Presenter {

    private final AddGameContract.View mView;

    public AddGamePresenter(AddGameContract.View view) {
        this.mView = view;
    }

    @Override
    public void searchGame(boolean isDefault, Map<String, Object> params) {
        // Uses TrumpetRecoveryPresenter's helper, which writes into the caller's map. A map reused
        // for the next page keeps the token from the first call.
        TrumpetRecoveryPresenter.putToken(params);
        Flowable<AtDataObject<List<GameEntity>>> call = isDefault
                ? BmAccountTransactionModule.getInstance().gameList(params)
                : BmAccountTransactionModule.getInstance().searchGame(params);
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AtDataObject<List<GameEntity>>>() {
                    @Override
                    public void onNext(AtDataObject<List<GameEntity>> dataObject) {
                        // On a token failure the View gets no callback at all; only
                        // checkTokenFail's logout and toast happen.
                        if (checkTokenFail(dataObject.getStatus(), dataObject.getMsg())) {
                            return;
                        }
                        // A non-success status also gives null, so the View cannot tell a server
                        // rejection from a network error.
                        mView.searchGame(dataObject.isReqResult() ? dataObject.getContent() : null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.searchGame(null);
                    }
                });
    }
}
