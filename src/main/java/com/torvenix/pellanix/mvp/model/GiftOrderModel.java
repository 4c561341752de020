/*
 * Backs the gift order contract without state: getGiftOrderNo gets an SdkPayOrderBean from
 * BmTaskCenterModule, while getChannel and queryOrder reach BamenCashFlowModule for
 * JokePayChannelBean and PayResultBean, each forwarding its argument unchanged.
 */
package com.torvenix.pellanix.mvp.model;

import com.torvenix.pellanix.data.cashflow.PayResultBean;
import com.torvenix.pellanix.data.cashflow.SdkPayOrderBean;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.contract.GiftOrderContract;
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class GiftOrderModel implements GiftOrderContract.Model {
    /**
     * Takes a HashMap rather than a Map, so callers must build that concrete type.
     */
    @Override
    public Flowable<JokePayChannelBean> getChannel(HashMap<String, String> map) {
        return BamenCashFlowModule.getInstance().getChannel(map);
    }

    @Override
    public Flowable<PayResultBean> queryOrder(String orderNo) {
        return BamenCashFlowModule.getInstance().queryOrder(orderNo);
    }

    @Override
    public Flowable<SdkPayOrderBean> getGiftOrderNo(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().getGiftOrderNo(params);
    }
}
