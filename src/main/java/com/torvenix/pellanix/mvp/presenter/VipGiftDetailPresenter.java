/*
 * Serves a VIP gift detail screen through three separate requests: gift bag detail and VIP status
 * go through RxJava on the io scheduler and come back on the main thread, and the privilege list
 * goes through a Retrofit callback. Each one counts as successful only with status 1 and non-null
 * content. Gift detail and privilege failures still reach the view, as null or as a
 * VipPricilegeBean built with false, while VIP status failures only show toasts. The calls share
 * no state except the view, the model and the context.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.torvenix.pellanix.data.appdetails.GiftBagEntity;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.model.userinfo.BmUserVipStatusInfo;
import com.torvenix.pellanix.mvp.contract.VipGiftDetailContract;
import com.torvenix.pellanix.mvp.model.VipGiftDetailModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipGiftDetailPresenter implements VipGiftDetailContract.Presenter {
    private VipGiftDetailContract.View mView;
    private VipGiftDetailContract.Model mModel;
    /**
     * Used only for toasts in checkVip.
     */
    private Context mContext;

    public VipGiftDetailPresenter(VipGiftDetailContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        mModel = new VipGiftDetailModel();
    }

    /**
     * 获取vip礼包详情
     */
    @Override
    public void vipBagDetail(Map<String, Object> paramsMap) {
        mModel.vipBagDetail(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataObject<GiftBagEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DataObject<GiftBagEntity> vipBagDetail) {
                        // A null reply object reaches neither branch, so the view gets no callback
                        // at all; refusals and errors both send null.
                        if (ObjectUtils.isNotEmpty(vipBagDetail)) {
                            if (ObjectUtils.isNotEmpty(vipBagDetail.getContent()) && vipBagDetail.getStatus() == 1) {
                                mView.vipBagDetail(vipBagDetail.getContent());

                            } else {
                                mView.vipBagDetail(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.vipBagDetail(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    /**
     * 我的vip 的所有特权
     */
    @Override
    public void allPrivilege(Map<String, String> paramsMap) {
        // On success the server's bean is marked as a real result. Refusals, empty bodies and
        // failures send a new bean built with false, so the view always gets a non-null object and
        // must check that flag.
        mModel.allPrivilege(paramsMap).enqueue(new Callback<DataObject<VipPricilegeBean>>() {
            @Override
            public void onResponse(Call<DataObject<VipPricilegeBean>> call, Response<DataObject<VipPricilegeBean>> response) {
                if (null != response.body() && null != response.body().getContent() && response.body().getStatus() == 1) {
                    VipPricilegeBean privilege = response.body().getContent();
                    privilege.setRequestSuccess(true); // 标识请求成功
                    if (mView != null) {
                        mView.allPrivilege(privilege);
                    }
                } else {
                    if (mView != null) {
                        mView.allPrivilege(new VipPricilegeBean(false));
                    }
                }
            }

            @Override
            public void onFailure(Call<DataObject<VipPricilegeBean>> call, Throwable t) {
                if (mView != null) {
                    mView.allPrivilege(new VipPricilegeBean(false));
                }
            }
        });
    }

    /**
     * 查询VIP等级
     */
    @Override
    public void checkVip(Map<String, Object> paramsMap) {
        // The view is called only on success. A refusal with a message shows that message as a
        // toast, a refusal without one is silent, and a stream error shows a fixed busy toast.
        mModel.checkVip(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataObject<BmUserVipStatusInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DataObject<BmUserVipStatusInfo> status) {
                        if (ObjectUtils.isNotEmpty(status)) {
                            if (ObjectUtils.isNotEmpty(status.getContent()) && status.getStatus() == 1) {
                                mView.checkVip(status.getContent());
                            } else {
                                // TextUtils.isEmpty covers both null and "", so neither one shows
                                // an empty toast.
                                if (!TextUtils.isEmpty(status.getMsg())) {
                                    BMToast.show(mContext, status.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BMToast.show(mContext, "系统繁忙，请稍后再试~");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
