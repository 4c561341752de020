/*
 * Model for the one-yuan VIP screen that passes the parameter map to the cash-flow module
 * singleton and returns its Retrofit Call, which the caller must enqueue or execute.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.mvp.contract.OneYuanVipContract;

import java.util.Map;

import retrofit2.Call;

public class OneYuanVipModel implements OneYuanVipContract.Model{

    /**
     * 获取1元购vip会员特权信息
     */
    @Override
    public Call<DataObject<VipPricilegeBean>> allPrivilege(Map<String, String> params) {
        return BamenCashFlowModule.getInstance().allPrivilege(params);
    }
}
