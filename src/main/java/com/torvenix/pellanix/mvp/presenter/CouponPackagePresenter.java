/*
 * Requests one page of the user's cash coupons with a Retrofit Call and passes that page's list to
 * the View, together with whether it is the first page.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.CashCouponBean;
import com.torvenix.pellanix.data.model.task.ModelPageInfo;
import com.torvenix.pellanix.mvp.contract.CouponPackageContract;
import com.torvenix.pellanix.mvp.model.CouponPackageModel;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The page's list goes to the View (empty when none); a failed request gives null.
 */
public class CouponPackagePresenter implements CouponPackageContract.Presenter {

    private final CouponPackageContract.View mView;
    private final CouponPackageContract.Model mModel;

    public CouponPackagePresenter(CouponPackageContract.View view) {
        this.mView = view;
        this.mModel = new CouponPackageModel();
    }

    @Override
    public void voucherList(Map<String, String> params) {
        // Only the exact string "1" marks the first page; a missing pageNum is not treated as page
        // one.
        boolean isFirstPage = "1".equals(params.get("pageNum"));
        mModel.voucherList(params).enqueue(new Callback<DataObject<ModelPageInfo<CashCouponBean>>>() {
            @Override
            public void onResponse(Call<DataObject<ModelPageInfo<CashCouponBean>>> call, Response<DataObject<ModelPageInfo<CashCouponBean>>> response) {
                DataObject<ModelPageInfo<CashCouponBean>> body = response.body();
                if (body != null && body.getStatus() == 1) {
                    // A null page object, or a null list inside it, becomes an empty list. A
                    // refused answer (a null body or a status other than 1) is reported as null,
                    // just like a failed call.
                    mView.voucherList(isFirstPage, body.getContent() == null || body.getContent().getList() == null
                            ? new ArrayList<>() : body.getContent().getList());
                } else {
                    mView.voucherList(isFirstPage, null);
                }
            }

            @Override
            public void onFailure(Call<DataObject<ModelPageInfo<CashCouponBean>>> call, Throwable t) {
                mView.voucherList(isFirstPage, null);
            }
        });
    }
}
