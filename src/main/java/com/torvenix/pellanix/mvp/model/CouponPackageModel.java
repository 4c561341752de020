/*
 * Supplies the coupon package screen's voucher page by passing the request parameters unchanged to
 * the shared cash-flow module.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.CashCouponBean;
import com.torvenix.pellanix.data.model.task.ModelPageInfo;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.mvp.contract.CouponPackageContract;

import java.util.Map;

import retrofit2.Call;

public class CouponPackageModel implements CouponPackageContract.Model {
    @Override
    public Call<DataObject<ModelPageInfo<CashCouponBean>>> voucherList(Map<String, String> params) {
        // Returns a Retrofit Call, so nothing is sent until the caller executes or enqueues it.
        return BamenCashFlowModule.getInstance().voucherList(params);
    }
}
