/*
 * Presenter for the app gift tab. bagCount runs the model's request on the IO scheduler, delivers
 * the result on the Android main thread and hands either the content or null to the view's
 * bagCount. The view gets null after a stream error, a status other than 1, or empty content, and
 * must handle it.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.torvenix.pellanix.data.appdetails.GiftBagCountEntity;
import com.torvenix.pellanix.mvp.contract.AppGiftTabContract;
import com.torvenix.pellanix.mvp.model.AppGiftTabModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AppGiftTabPresenter implements AppGiftTabContract.Presenter {

    private AppGiftTabContract.View mView;
    private AppGiftTabContract.Model mModel;
    public AppGiftTabPresenter(AppGiftTabContract.View view) {
        this.mView = view;
        mModel = new AppGiftTabModel();
    }

    @Override
    public void bagCount(Map<String, Object> params) {
        mModel.bagCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<GiftBagCountEntity>>() {
                    @Override
                    public void onNext(DataObject<GiftBagCountEntity> t) {
                        // An empty response object skips the view entirely; only a non-empty one
                        // leads to a bagCount call.
                        if(ObjectUtils.isNotEmpty(t)){
                            // The only success case is status 1 with non-empty content; anything
                            // else reports null.
                            if(ObjectUtils.isNotEmpty(t.getContent()) && t.getStatus()== 1){
                                mView.bagCount(t.getContent());
                            }else {
                                mView. bagCount(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.bagCount(null);
                    }
                });
    }
}
