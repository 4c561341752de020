/*
 * Serves two views from one presenter: the constructor used decides whether the centre View or the
 * PrivilegeView is set, and the other stays null, so each callback checks its view first.
 * Privilege data comes through a Retrofit Call whose results are posted to the main looper, while
 * grade and balance use Rx streams observed on the main thread. allPrivilege and getVipPrivilege
 * share one request helper and differ only in which view receives the bean. loadRechargeInfo
 * starts two separate requests whose results may arrive in either order.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.cashflow.ChannelBean;
import com.torvenix.pellanix.data.cashflow.VipGradeBean;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.model.appinfo.BamenPeas;
import com.torvenix.pellanix.http.BamenCashFlowModule;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.http.BmUserCenterModule;
import com.torvenix.pellanix.mvp.contract.VipPrivilegeContract;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the VIP data for the VIP centre or the privilege page; a failed privilege request reaches
 * the centre as a bean whose requestSuccess is false.
 */
public class VipPrivilegePresenter implements VipPrivilegeContract.Presenter {

    /** Call callbacks may arrive on the HTTP thread; the views are told on the main thread. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Set only by the first constructor; null when the presenter was built for the privilege page.
     */
    private VipPrivilegeContract.View mView;
    /**
     * Set only by the second constructor; null for the VIP centre.
     */
    private VipPrivilegeContract.PrivilegeView mPrivilegeView;

    public VipPrivilegePresenter(VipPrivilegeContract.View view) {
        this.mView = view;
    }

    public VipPrivilegePresenter(VipPrivilegeContract.PrivilegeView view) {
        this.mPrivilegeView = view;
    }

    @Override
    public void allPrivilege(Map<String, String> map) {
        requestPrivilege(map, bean -> {
            if (mView != null) {
                mView.allPrivilege(bean);
            }
        });
    }

    @Override
    public void getVipPrivilege(Map<String, String> map) {
        requestPrivilege(map, bean -> {
            if (mPrivilegeView != null) {
                mPrivilegeView.showPrivilegeInfo(bean);
            }
        });
    }

    /**
     * Lets requestPrivilege deliver its bean without knowing which view is the target.
     */
    private interface PrivilegeResult {
        void accept(VipPricilegeBean bean);
    }

    private void requestPrivilege(Map<String, String> map, PrivilegeResult result) {
        BamenCashFlowModule.getInstance().allPrivilege(map).enqueue(new Callback<DataObject<VipPricilegeBean>>() {
            @Override
            public void onResponse(Call<DataObject<VipPricilegeBean>> call, Response<DataObject<VipPricilegeBean>> response) {
                DataObject<VipPricilegeBean> body = response.body();
                // Anything but a non-null status-1 body with content becomes a bean built with
                // false, so callers always get a non-null bean. An HTTP error, whose body Retrofit
                // leaves null, lands here too.
                VipPricilegeBean bean = body != null && body.getStatus() == 1 && body.getContent() != null
                        ? body.getContent() : new VipPricilegeBean(false);
                MAIN.post(() -> result.accept(bean));
            }

            @Override
            public void onFailure(Call<DataObject<VipPricilegeBean>> call, Throwable t) {
                // A transport failure is reported the same way as a refused answer.
                MAIN.post(() -> result.accept(new VipPricilegeBean(false)));
            }
        });
    }

    @Override
    public void redPointCancel(Context context, String code) {
        // The subscription has no observeOn and its result goes only to a plain MySubscriber, so
        // no view is told.
        Map<String, Object> params = MD5Util.getPublicParams(context);
        params.put("type", "vip");
        params.put("code", code);
        BmTaskCenterModule.getInstance().redPointCancel(params).subscribe(new MySubscriber<DataObject>());
    }

    @Override
    public void getVipGrade(Map<String, String> map) {
        BmUserCenterModule.getInstance().vipGrade(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<VipGradeBean>>() {
                    @Override
                    public void onNext(DataObject<VipGradeBean> dataObject) {
                        if (mPrivilegeView != null) {
                            mPrivilegeView.showVipGrade(dataObject);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mPrivilegeView != null) {
                            // An error is turned into an empty answer with status 0, so
                            // showVipGrade always receives a DataObject and can branch on its
                            // status.
                            DataObject<VipGradeBean> failed = new DataObject<>();
                            failed.setStatus(0);
                            mPrivilegeView.showVipGrade(failed);
                        }
                    }
                });
    }

    @Override
    public void loadRechargeInfo() {
        BamenCashFlowModule.getInstance().getUserExtend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<BamenPeas>>() {
                    @Override
                    public void onNext(DataObject<BamenPeas> dataObject) {
                        // The balance is shown only on status 1, and only the privilege view
                        // receives it.
                        if (mPrivilegeView != null && dataObject.getStatus() == 1) {
                            mPrivilegeView.showBmbPeas(dataObject.getContent());
                        }
                    }
                });
        // The channel request's parameters come from the application constant and the cached
        // system user rather than a Context. It runs alongside the balance request.
        Map<String, String> params = MD5Util.getNewParameter(com.pellanix.basecommonlib.BmConstants.APPLICATION, SystemUserCache.getSystemUserCache());
        BamenCashFlowModule.getInstance().channelSwitch(params).enqueue(new Callback<DataObject<List<ChannelBean>>>() {
            @Override
            public void onResponse(Call<DataObject<List<ChannelBean>>> call, Response<DataObject<List<ChannelBean>>> response) {
                DataObject<List<ChannelBean>> body = response.body();
                // A missing body or any non-1 status gives null channels; each view that is set
                // gets the same list.
                List<ChannelBean> channels = body != null && body.getStatus() == 1 ? body.getContent() : null;
                MAIN.post(() -> {
                    if (mPrivilegeView != null) {
                        mPrivilegeView.showChannels(channels);
                    }
                    if (mView != null) {
                        mView.channelSwitch(channels);
                    }
                });
            }

            @Override
            public void onFailure(Call<DataObject<List<ChannelBean>>> call, Throwable t) {
            }
        });
    }
}
