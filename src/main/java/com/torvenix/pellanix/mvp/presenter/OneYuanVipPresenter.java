/*
 * Fetches the VIP privilege bean through OneYuanVipModel with a Retrofit callback. The View is
 * always answered with a bean whose requestSuccess flag tells success from failure, so it never
 * receives null.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.mvp.contract.OneYuanVipContract;
import com.torvenix.pellanix.mvp.model.OneYuanVipModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 1元购：查询VIP特权（充值额、成长值），与 VipGiftDetailPresenter.allPrivilege 同样处理：
 * 失败时也回调一个 requestSuccess 为 false 的 bean。
 */
public class OneYuanVipPresenter implements OneYuanVipContract.Presenter {

    private final OneYuanVipContract.View mView;
    private final OneYuanVipContract.Model mModel;

    public OneYuanVipPresenter(OneYuanVipContract.View view) {
        this.mView = view;
        this.mModel = new OneYuanVipModel();
    }

    @Override
    public void allPrivilege(Map<String, String> objectMap) {
        mModel.allPrivilege(objectMap).enqueue(new Callback<DataObject<VipPricilegeBean>>() {
            @Override
            public void onResponse(Call<DataObject<VipPricilegeBean>> call, Response<DataObject<VipPricilegeBean>> response) {
                // All three checks are needed: a null body, null content or a status other than 1
                // each fall back to a new VipPricilegeBean(false).
                if (null != response.body() && null != response.body().getContent() && response.body().getStatus() == 1) {
                    VipPricilegeBean privilege = response.body().getContent();
                    // The flag is set on the server's own bean, so the View can test one field
                    // instead of checking for null.
                    privilege.setRequestSuccess(true);
                    mView.allPrivilege(privilege);
                } else {
                    mView.allPrivilege(new VipPricilegeBean(false));
                }
            }

            @Override
            public void onFailure(Call<DataObject<VipPricilegeBean>> call, Throwable t) {
                // A network failure looks the same to the View as a refused answer.
                mView.allPrivilege(new VipPricilegeBean(false));
            }
        });
    }
}
