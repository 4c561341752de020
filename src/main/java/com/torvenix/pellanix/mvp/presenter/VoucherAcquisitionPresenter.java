/*
 * Loads a game's voucher cards and claims them, with RxJava requests that run on the io scheduler
 * and come back on the main thread. The two list requests differ only in which model method and id
 * they use; both report through mView.exclusiveList, with the content for status 1 and null for
 * anything else. A single claim takes a parameter map and a whole claim takes a game id; success
 * calls mView.success with false or true, and a refusal toasts the server message. Errors in the
 * claims go to MySubscriber's default handling.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.torvenix.pellanix.data.cashflow.GameVouchersBean;
import com.torvenix.pellanix.mvp.contract.VoucherAcquisitionContract;
import com.torvenix.pellanix.mvp.model.VoucherAcquisitionModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class VoucherAcquisitionPresenter implements VoucherAcquisitionContract.Presenter {

    /**
     * Used only for refusal toasts in the two claim methods.
     */
    private Context mContext;
    private VoucherAcquisitionContract.View mView;
    private VoucherAcquisitionContract.Model mModel;

    public VoucherAcquisitionPresenter(Context context, VoucherAcquisitionContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mModel = new VoucherAcquisitionModel();
    }

    /**
     * 获取卡列表
     */
    @Override
    public void exclusiveList(long appId) {
        // Only the status is checked, not the content, so a status-1 reply with null content also
        // sends null to the view.
        mModel.exclusiveList(appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<GameVouchersBean>>() {
                    @Override
                    public void onNext(DataObject<GameVouchersBean> gameVouchersBeanDataObject) {
                        if (!ObjectUtils.isEmpty(gameVouchersBeanDataObject) && gameVouchersBeanDataObject.getStatus() == 1) {
                            mView.exclusiveList(gameVouchersBeanDataObject.getContent());
                        } else {
                            mView.exclusiveList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.exclusiveList(null);
                    }
                });
    }

    @Override
    public void exclusiveListNotLogin(long gameId) {
        // Uses the same handling and the same view method as exclusiveList, so the view cannot
        // tell which of the two requests answered.
        mModel.exclusiveListNotLogin(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<GameVouchersBean>>() {
                    @Override
                    public void onNext(DataObject<GameVouchersBean> gameVouchersBeanDataObject) {
                        if (!ObjectUtils.isEmpty(gameVouchersBeanDataObject) && gameVouchersBeanDataObject.getStatus() == 1) {
                            mView.exclusiveList(gameVouchersBeanDataObject.getContent());
                        } else {
                            mView.exclusiveList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.exclusiveList(null);
                    }
                });
    }

    /**
     * 领取代金卷
     */
    @Override
    public void receiveVouchers(Map<String, Object> paramsMap) {
        mModel.receiveVouchers(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject>() {
                    @Override
                    public void onNext(DataObject dataObject) {
                        // A null reply leads to no callback or toast, so the view gets nothing for
                        // it.
                        if (!ObjectUtils.isEmpty(dataObject)) {
                            // The flag passed to success marks the claim kind: false here for one
                            // card, true in receiveWhole for the whole set.
                            if (dataObject.getStatus() == 1) {
                                mView.success(false); //单张卡
                            } else {
                                BMToast.show(mContext, dataObject.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // No view callback comes on error; only MySubscriber's default handling
                        // runs.
                        super.onError(t);
                    }
                });
    }

    @Override
    public void receiveWhole(long gameId) {
        mModel.receiveWhole(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject>() {
                    @Override
                    public void onNext(DataObject dataObjectDataObject) {
                        // Works like receiveVouchers except that success passes true.
                        if (!ObjectUtils.isEmpty(dataObjectDataObject)) {
                            if (dataObjectDataObject.getStatus() == 1) {
                                mView.success(true); //全部卡
                            } else {
                                BMToast.show(mContext, dataObjectDataObject.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
