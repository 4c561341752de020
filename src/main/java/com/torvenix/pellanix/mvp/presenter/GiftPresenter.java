/*
 * Fetches the user's gifts from BmUserCenterModule for the page described by params. It reports to
 * the View on the main thread, pairing a loading or error state change with the list.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.appdetails.UserGiftEntity;
import com.torvenix.pellanix.http.BmUserCenterModule;
import com.torvenix.pellanix.mvp.contract.GiftContract;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads a page of the user's gift codes grouped by game.
 */
public class GiftPresenter implements GiftContract.GiftContractPresenter {

    private final GiftContract.GiftView mView;

    public GiftPresenter(GiftContract.GiftView view) {
        this.mView = view;
    }

    @Override
    public void requestGifts(Map<String, Object> params) {
        BmUserCenterModule.getInstance().myGifts(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<UserGiftEntity>>>() {
                    @Override
                    public void onNext(DataObject<List<UserGiftEntity>> dataObject) {
                        // hideLoading comes before showGifts, so the loading state ends before the
                        // list is shown; a status other than 1 gives the View null.
                        mView.hideLoading();
                        mView.showGifts(dataObject.getStatus() == 1 ? dataObject.getContent() : null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On error showError runs in place of hideLoading, then showGifts(null)
                        // follows, so the View gets the same null list as for a refusal.
                        mView.showError();
                        mView.showGifts(null);
                    }
                });
    }
}
