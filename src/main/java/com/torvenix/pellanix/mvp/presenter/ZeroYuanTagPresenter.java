/*
 * Claims a voucher and reports the outcome to the view together with the list positions it came
 * from. The positions are read from the parameter map before the request starts and are captured
 * by the callback. The view always gets the same positions and voucher object back with a success
 * flag and a message. The same map, position keys included, is passed to the model.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.torvenix.pellanix.data.appdetails.AppVoucherEntity;
import com.torvenix.pellanix.mvp.contract.ZeroYuanTagContract;
import com.torvenix.pellanix.mvp.model.ZeroYuanTagModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ZeroYuanTagPresenter implements ZeroYuanTagContract.Presenter {
    private ZeroYuanTagContract.View mView;
    private ZeroYuanTagContract.Model mModel;

    public ZeroYuanTagPresenter(ZeroYuanTagContract.View mView) {
        this.mView = mView;
        mModel = new ZeroYuanTagModel();
    }

    /**
     *  领取代金卷
     */
    @Override
    public void receiveVouchers(AppVoucherEntity bamenVouchers, Map<String, Object> paramsMap) {
        // Missing keys give -1. For example, a map with only "voucherPosition" set to 3 gives
        // appPosition -1 and voucherPosition 3.
        int appPosition = getOrDefault(paramsMap,"adapterPosition", -1);
        int voucherPosition = getOrDefault(paramsMap,"voucherPosition", -1);
        mModel.receiveVouchers(paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject>() {
                    @Override
                    public void onNext(DataObject dataObject) {
                        // A null reply or a null view leads to no callback.
                        if(!ObjectUtils.isEmpty(dataObject) && mView!=null){
                            if(dataObject.getStatus() == 1){
                                // The server message is passed on success too, so the view can
                                // show it either way.
                                mView.receiveVouchers(appPosition,voucherPosition,bamenVouchers,true,dataObject.getMsg());
                            }else{
                                mView.receiveVouchers(appPosition,voucherPosition,bamenVouchers,false,dataObject.getMsg());

                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if(mView!=null){
                            // getMessage may return null, so the view must accept a null message.
                            mView.receiveVouchers(appPosition,voucherPosition,bamenVouchers,false,t.getMessage());
                        }
                    }

                });
    }

    /**
     * paramsMap must not be null. A key that is present must map to an Integer: a null value fails
     * on unboxing, and any other type throws ClassCastException.
     */
    private int getOrDefault(Map<String, Object> map, String key, int defaultValue) {
        if (map.get(key) != null || map.containsKey(key)) {
            return (int) map.get(key);
        }
        return defaultValue;
    }
}
