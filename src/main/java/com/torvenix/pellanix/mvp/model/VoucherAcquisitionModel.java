/*
 * Model for the game voucher screen that forwards every request to the cash-flow module singleton
 * and returns a Flowable. Both listing methods take an appId but call separate endpoints, so the
 * presenter has to choose between exclusiveList and exclusiveListNotLogin. Claiming goes through
 * receiveVouchers with a parameter map, or through receiveWhole with only the appId.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.GameVouchersBean;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.mvp.contract.VoucherAcquisitionContract;

import io.reactivex.Flowable;

import java.util.Map;

public class VoucherAcquisitionModel implements VoucherAcquisitionContract.Model{

    /**
     * 游戏专享，提供作为获取游戏中被点击tab下的游戏代金券列表，用户已登录获取券是否领取
     */
    @Override
    public Flowable<DataObject<GameVouchersBean>> exclusiveList(long appId) {
        return BamenCashFlowModule.getInstance().exclusiveList(appId);
    }

    /**
     * 游戏专享，提供作为获取游戏中被点击tab下的游戏代金券列表，用户未登录时接口
     */
    @Override
    public Flowable<DataObject<GameVouchersBean>> exclusiveListNotLogin(long appId) {
        return BamenCashFlowModule.getInstance().exclusiveListNotLogin(appId);
    }

    @Override
    public Flowable<DataObject> receiveVouchers(Map<String, Object> params) {
        return BamenCashFlowModule.getInstance().receiveVouchers(params);
    }

    //一键领取
    @Override
    public Flowable<DataObject> receiveWhole(long appId) {
        return BamenCashFlowModule.getInstance().receiveWhole(appId);
    }
}
