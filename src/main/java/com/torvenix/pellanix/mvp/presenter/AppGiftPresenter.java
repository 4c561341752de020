/*
 * Drives the gift screen through an AppGiftModel: two kinds of gift bag list, receiving one bag,
 * and the recharge gift list. Each request is observed on the main thread and handled by a
 * MySubscriber that runs its base error handling first and then reports to the View. Both bag
 * lists share one helper and one View callback, so the View receives either through giftBagList.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.data.appdetails.RechargeGiftListBean;
import com.torvenix.pellanix.mvp.contract.AppGiftContract;
import com.torvenix.pellanix.mvp.model.AppGiftModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists go to the View as lists (empty when the server has none, null on failure); a receive
 * reports success with the bag and its code, or the server's message.
 */
public class AppGiftPresenter implements AppGiftContract.Presenter {

    private final AppGiftContract.View mView;
    private final AppGiftContract.Model mModel;

    /**
     * The model is created per presenter, so each presenter instance has its own.
     */
    public AppGiftPresenter(AppGiftContract.View view) {
        this.mView = view;
        this.mModel = new AppGiftModel();
    }

    @Override
    public void giftBagList(Map<String, Object> params) {
        list(mModel.giftBagList(params));
    }

    @Override
    public void myGiftBags(Map<String, Object> params) {
        list(mModel.myGiftBags(params));
    }

    /**
     * Takes the built request, so the two list methods differ only in which model call they pass
     * in.
     */
    private void list(Flowable<DataObject<List<GiftBagVoListEntity>>> request) {
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<GiftBagVoListEntity>>>() {
                    @Override
                    public void onNext(DataObject<List<GiftBagVoListEntity>> dataObject) {
                        if (dataObject != null && dataObject.getStatus() == 1) {
                            // Both list requests land here, so an empty list from either means the
                            // server returned no bags.
                            mView.giftBagList(dataObject.getContent() == null ? new ArrayList<>() : dataObject.getContent());
                        } else {
                            mView.giftBagList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.giftBagList(null);
                    }
                });
    }

    /**
     * The position is passed back on every outcome so the View knows which row the result belongs
     * to.
     */
    @Override
    public void receiveGiftBag(int position, Map<String, Object> params) {
        mModel.receiveGiftBag(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<GiftBagVoListEntity>>() {
                    @Override
                    public void onNext(DataObject<GiftBagVoListEntity> dataObject) {
                        // Success also requires non-null content because the View is handed the
                        // received bag; status 1 with no content is reported as a failure with the
                        // server's message.
                        if (dataObject != null && dataObject.getStatus() == 1 && dataObject.getContent() != null) {
                            mView.receiveGiftBag(position, true, dataObject.getContent(), dataObject.getMsg());
                        } else {
                            // A null body uses a fixed fallback text; otherwise the server's msg
                            // is passed on.
                            mView.receiveGiftBag(position, false, null, dataObject == null ? "领取失败" : dataObject.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network errors get a fixed retry hint instead of a server message.
                        mView.receiveGiftBag(position, false, null, "网络异常，请稍后重试");
                    }
                });
    }

    @Override
    public void rechargeGiftList(Map<String, Object> params) {
        mModel.rechargeGiftList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<RechargeGiftListBean>>>() {
                    @Override
                    public void onNext(DataObject<List<RechargeGiftListBean>> dataObject) {
                        if (dataObject != null && dataObject.getStatus() == 1) {
                            // Uses its own View callback and element type, RechargeGiftListBean,
                            // rather than the shared list helper.
                            mView.rechargeGiftList(dataObject.getContent() == null ? new ArrayList<>() : dataObject.getContent());
                        } else {
                            mView.rechargeGiftList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.rechargeGiftList(null);
                    }
                });
    }
}
