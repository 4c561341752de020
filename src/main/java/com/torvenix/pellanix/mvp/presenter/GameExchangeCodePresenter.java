/*
 * Loads a paged list of apps and claims a gift bag through its own GameExchangeCodeModel, running
 * each request on the IO scheduler and handing results to the view on the Android main thread. For
 * the list, the view gets different callbacks depending on whether the request was for the first
 * page or a later one: a list with a first-page flag, an empty-state view, an end-of-list signal,
 * an error view or a load-more failure. The page is read back from the same parameter map sent to
 * the model, so callers must put it under "pageNum". A gift claim either passes its content to the
 * view or shows the server message as a toast.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.GiftInfoEntity;
import com.torvenix.pellanix.mvp.contract.GameExchangeCodeContract;
import com.torvenix.pellanix.mvp.model.GameExchangeCodeModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class GameExchangeCodePresenter implements GameExchangeCodeContract.Presenter {

    private GameExchangeCodeContract.Model mModel;
    private GameExchangeCodeContract.View mView;
    /**
     * Used only to show the toast when a gift claim is rejected.
     */
    private Context mContext;
    public GameExchangeCodePresenter(Context mContext,GameExchangeCodeContract.View v) {
        this.mContext=mContext;
        mView = v;
        mModel = new GameExchangeCodeModel();
    }

    @Override
    public void getAppColumnList(Map<String, Object> parameter) {
        // Although observeOn is written first, subscribeOn still moves the upstream request onto
        // the IO scheduler wherever it sits in the chain, while observeOn delivers every callback
        // below on the main thread.
        mModel.getAppColumnList(parameter)
            . observeOn(AndroidSchedulers.mainThread())
            . subscribeOn(Schedulers.io())
            . subscribe(new Observer<DataObject<List<AppInfoEntity>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DataObject<List<AppInfoEntity>> rebateListEntity) {
                    // Only status 1 counts as success; a null response or any other status is
                    // routed into onError below, so both cases share one error path.
                    if (rebateListEntity != null && rebateListEntity.getStatus() == 1) {
                        // Both sides are compared as strings, so pageNum may be stored as the
                        // Integer 1 or the String "1"; a missing key becomes "null" and is treated
                        // as a later page.
                        if (TextUtils.equals(String.valueOf(1), String.valueOf(parameter.get("pageNum")))) {
                            if (rebateListEntity.getContent() != null && rebateListEntity.getContent().size() > 0) {
                                if (mView!=null) {
                                    // Passes true for the first page and false for later pages so
                                    // the view can tell an initial load from an appended one.
                                    mView.getAppColumnList(true, rebateListEntity.getContent());
                                }
                            } else {
                                if (mView!=null) {
                                    // An empty first page shows the no-data view, whereas an empty
                                    // later page only signals loadMoreEnd below.
                                    mView.showNoDataView();
                                }
                            }
                        } else {
                            if (rebateListEntity.getContent() != null && rebateListEntity.getContent().size() > 0) {
                                if (mView!=null){
                                    mView.getAppColumnList(false, rebateListEntity.getContent());
                                }
                            } else {
                                if (mView!=null){
                                    mView.loadMoreEnd();
                                }
                            }
                        }
                    } else {
                        // A null response gives an empty message, so showErrorView receives an
                        // empty string rather than null.
                        String msg = ObjectUtils.isEmpty(rebateListEntity) ? "" : rebateListEntity.getMsg();
                        onError(new Throwable(msg));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mView!=null){
                        // Uses the same page test as onNext: a first-page failure shows the error
                        // view with the message, a later-page failure only reports loadMoreFail.
                        if (TextUtils.equals(String.valueOf(1), String.valueOf(parameter.get("pageNum")))) {
                            mView.showErrorView(e.getMessage());
                        } else {
                            mView.loadMoreFail();
                        }
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }

    @Override
    public void receiveGiftBag(Map<String, Object> parameter) {
        mModel.receiveGiftBag(parameter)
            . subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataObject<GiftInfoEntity>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DataObject<GiftInfoEntity> result) {
                        if (ObjectUtils.isNotEmpty(result)){
                            // Success needs both non-empty content and status 1; either failing
                            // drops to the message branch.
                            if (ObjectUtils.isNotEmpty(result.getContent()) && result.getStatus() == 1){
                                mView.receiveGiftBag(result.getContent());
                            }else {
                                // With no message from the server, no toast is shown and the view
                                // is not called.
                                if (!TextUtils.isEmpty(result.getMsg())){
                                    //领取失败 输出失败信息
                                    BMToast.show(mContext,result.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
