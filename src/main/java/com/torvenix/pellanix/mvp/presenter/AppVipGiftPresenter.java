/*
 * Presenter for the app VIP gift list. vipBagList subscribes to the model's Observable on the IO
 * scheduler, observes on the Android main thread, and reports either the entity content or null to
 * the view's method of the same name. The view must handle null, which stands for every
 * unsuccessful case.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.torvenix.pellanix.data.appdetails.AppVipGiftEntity;
import com.torvenix.pellanix.mvp.contract.AppVipGiftContract;
import com.torvenix.pellanix.mvp.model.AppVipGiftModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AppVipGiftPresenter implements AppVipGiftContract.Presenter {

    private AppVipGiftContract.View mView;
    private Context mContext;
    private AppVipGiftContract.Model mModel;
    public AppVipGiftPresenter(AppVipGiftContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        mModel = new AppVipGiftModel();
    }

    @Override
    public void vipBagList(Map<String, Object> params) {
        mModel.vipBagList(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DataObject<AppVipGiftEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DataObject<AppVipGiftEntity> t) {
                            // An empty response delivers nothing. A non-empty one with content and
                            // status 1 passes the entity to the view, and every other case reaches
                            // the view as null.
                            if(ObjectUtils.isNotEmpty(t)){
                                if(ObjectUtils.isNotEmpty(t.getContent()) && t.getStatus()== 1){
                                    mView.vipBagList(t.getContent());
                                }else {
                                    mView. vipBagList(null);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Any error from the stream also maps to null, so the view sees a
                            // failure the same way it sees an unsuccessful status.
                            mView.vipBagList(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

    }
}
