/*
 * MVP contract for buying a gift bag: load the pay channels, create an order for the chosen
 * channel, then query the order result. Model calls return the beans directly, not a DataObject.
 */
package com.torvenix.pellanix.mvp.contract;

import com.torvenix.pellanix.data.cashflow.PayResultBean;
import com.torvenix.pellanix.data.cashflow.SdkPayOrderBean;
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 下单
 */

public interface GiftOrderContract {

    /**
     * payChannel is not passed to the model's getGiftOrderNo, so the presenter must keep it and
     * hand it back with the order to the view's getGiftOrderNo. queryOrder takes the order number
     * that the created order gave.
     */
    interface Presenter {

        /**
         * 获取渠道
         */
        void getChannel(HashMap<String, String> paramsMap);

        /**
         * 下单礼包
         */
        void getGiftOrderNo(JokePayChannelBean.PayChannelBean payChannel, Map<String, Object> paramsMap);

        /**
         * 查询订单
         */
        void queryOrder(String mOrderNo);
    }

    /**
     * showError and showPaySuccess have no matching presenter method. They report the outcome of
     * any step.
     */
    interface View  {

        /**
         * 获取渠道
         */
        void getChannel(JokePayChannelBean jokePayChannelBean);

        /**
         * 展示错误
         */
        void showError(String msg);

        /**
         * 下单礼包
         */
        void getGiftOrderNo(JokePayChannelBean.PayChannelBean payChannel, SdkPayOrderBean orderNo);

        /**
         * 支付成功
         */
        void showPaySuccess();
    }

    interface Model  {


        /**
         * 获取渠道
         */
        Flowable<JokePayChannelBean> getChannel(HashMap<String, String> paramsMap);
        /**
         * 下单礼包
         */
        Flowable<SdkPayOrderBean> getGiftOrderNo(Map<String, Object> paramsMap);

        /**
         * 查询订单
         */
        Flowable<PayResultBean> queryOrder(String orderNo);


    }

}
