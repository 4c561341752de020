/*
 * Model for the VIP gift-detail screen that draws on two module singletons. The bag detail and VIP
 * check come from the task-center module as Observables, while the privilege list comes from the
 * cash-flow module as a Retrofit Call. Each method returns the module's result and leaves the
 * parameters untouched.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.GiftBagEntity;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.model.userinfo.BmUserVipStatusInfo;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.contract.VipGiftDetailContract;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;

public class VipGiftDetailModel implements VipGiftDetailContract.Model{

    @Override
    public Observable<DataObject<GiftBagEntity>> vipBagDetail(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().vipBagDetail(params);
    }

    @Override
    public Call<DataObject<VipPricilegeBean>> allPrivilege(Map<String, String> params) {
        return BamenCashFlowModule.getInstance().allPrivilege(params);
    }

    @Override
    public Observable<DataObject<BmUserVipStatusInfo>> checkVip(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().checkVip(params);
    }
}
