/*
 * Drives a gift purchase: fetching the available payment channels, requesting an order number for
 * a chosen channel, and querying whether an order was paid. Each request runs on the IO scheduler
 * and its result is delivered on the main thread through MySubscriber. Every result and error path
 * in these handlers calls back the view, usually with null or a fixed message when something
 * fails. getGiftOrderNo carries the chosen channel through unchanged so the view can pair the
 * returned order with it.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.cashflow.PayResultBean;
import com.torvenix.pellanix.data.cashflow.SdkPayOrderBean;
import com.torvenix.pellanix.mvp.contract.GiftOrderContract;
import com.torvenix.pellanix.mvp.model.GiftOrderModel;
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GiftOrderPresenter implements GiftOrderContract.Presenter {

    private GiftOrderContract.View mView;
    private GiftOrderContract.Model mModel;

    public GiftOrderPresenter(GiftOrderContract.View view) {
        mView = view;
        mModel = new GiftOrderModel();
    }

    @Override
    public void getChannel(HashMap<String, String> paramMap) {
        mModel.getChannel(paramMap)
            . subscribeOn(Schedulers.io())
            . observeOn(AndroidSchedulers.mainThread())
            . subscribe(new MySubscriber<JokePayChannelBean>() {

                @Override
                public void onNext(JokePayChannelBean result) {
                    // Status 1 passes the channel list on; any other status and the transport
                    // error in onError both give null, so the view sees the same value for either
                    // failure.
                    if (result!=null&& result.getStatus()==1){
                        mView.getChannel(result);
                    }else {
                        mView.getChannel(null);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.getChannel(null);
                }
            });
    }

    @Override
    public void queryOrder(String orderNo) {
        mModel.queryOrder(orderNo)
            . subscribeOn(Schedulers.io())
            . observeOn(AndroidSchedulers.mainThread())
            . subscribe(new MySubscriber<PayResultBean>() {

                @Override
                public void onNext(PayResultBean resultBean) {
                    if (resultBean!=null&&resultBean.getStatus()==1){
                        // A payStatus of 1 means paid; any other value shows a fixed
                        // payment-failed message, distinct from the server-error message used when
                        // the query itself is rejected or fails.
                        if (resultBean.getContent().getPayStatus()==1){
                            if (mView!=null){
                                mView.showPaySuccess();
                            }
                        }else {
                            if (mView!=null){
                                mView.showError("支付失败");
                            }
                        }
                    }else {
                        if (mView!=null){
                            // Shares this server-error message with onError, so a non-1 status and
                            // a network failure look the same to the user.
                            mView.showError("服务器异常");
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (mView!=null){
                        mView.showError("服务器异常");
                    }
                }
            });

    }

    @Override
    public void getGiftOrderNo(JokePayChannelBean.PayChannelBean channelBean, Map<String, Object> giftOrder) {
        // Only giftOrder is sent in the request; channelBean is captured by the subscriber and
        // handed back to the view with the result.
        mModel.getGiftOrderNo(giftOrder)
            . subscribeOn(Schedulers.io())
            . observeOn(AndroidSchedulers.mainThread())
            . subscribe(new MySubscriber<SdkPayOrderBean>() {

                @Override
                public void onNext(SdkPayOrderBean sdkPayOrderBean) {
                    // Only a null response is treated as failure here; the order bean's own status
                    // is not examined before it reaches the view.
                    if (sdkPayOrderBean!=null){
                        if (mView!=null){
                            mView.getGiftOrderNo(channelBean,sdkPayOrderBean);
                        }
                    }else {
                        if (mView!=null){
                            mView.getGiftOrderNo(channelBean,null);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (mView!=null){
                        mView.getGiftOrderNo(channelBean,null);
                    }
                }
            });

    }
}
