/*
 * Pages through the user's vouchers: the Presenter hands paging params to the Model, whose
 * Retrofit Call yields a ModelPageInfo page, and the View gets that page's items with a first-page
 * flag.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.CashCouponBean;
import com.torvenix.pellanix.data.model.task.ModelPageInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 卡券包：我领到的代金券（分页）
 */
public interface CouponPackageContract {

    interface View {
        /** null on failure */
        void voucherList(boolean isFirstPage, List<CashCouponBean> list);
    }

    interface Presenter {
        void voucherList(Map<String, String> params);
    }

    interface Model {
        Call<DataObject<ModelPageInfo<CashCouponBean>>> voucherList(Map<String, String> params);
    }
}
