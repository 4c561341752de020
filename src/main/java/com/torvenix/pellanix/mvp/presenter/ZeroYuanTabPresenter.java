/*
 * Asks the model whether a tab should show, running on the io scheduler with results on the main
 * thread. The view gets the content only when the status is 1 and the content is non-null.
 * Refusals and errors send null. A null reply object sends no callback at all. The subscription is
 * never stored, so the request cannot be cancelled from here.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.torvenix.pellanix.data.model.home.ZeroYuanTabStatus;
import com.torvenix.pellanix.mvp.contract.ZeroYuanTabContract;
import com.torvenix.pellanix.mvp.model.ZeroYuanTabModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ZeroYuanTabPresenter implements ZeroYuanTabContract.Presenter {
    private ZeroYuanTabContract.View mView;
    private ZeroYuanTabContract.Model mModel;

    public ZeroYuanTabPresenter(ZeroYuanTabContract.View mView) {
        this.mView = mView;
        mModel = new ZeroYuanTabModel();
    }

    /**
     *  获取0元tab显示与否
     */
    @Override
    public void getTabStatus(Map<String, Object> paramsMap) {
        mModel.getTabStatus(paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataObject<ZeroYuanTabStatus>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DataObject<ZeroYuanTabStatus> dataObject) {
                        if(ObjectUtils.isNotEmpty(dataObject)){
                            if(mView!= null){
                                // Both conditions must hold, so a refusal that still carries
                                // content also sends null.
                                if(dataObject.getContent() != null && dataObject.getStatus() == 1){
                                    mView.getTabStatus(dataObject.getContent());
                                }else{
                                    mView.getTabStatus(null);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!= null){
                            // Stream errors are turned into the same null the view gets for a
                            // refusal.
                            mView.getTabStatus(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
