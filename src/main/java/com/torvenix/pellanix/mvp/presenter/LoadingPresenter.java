/*
 * Runs two startup requests: a version check through a Retrofit Call and a splash advertisement
 * fetch through an RxJava stream. Each falls back on failure, the version check to a new
 * UpdateVersion(false) and the advertisement to null, so the view is told that no usable result
 * arrived. The advertisement handler first lets BasePresenter's checkTokenFail inspect the status
 * and message, and stops there when it returns true.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.melvoto.mvp.presenter.BasePresenter;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.mvp.contract.LoadingContract;
import com.torvenix.pellanix.mvp.model.LoadingModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingPresenter extends BasePresenter implements LoadingContract.Presenter {

    private LoadingContract.Model mModel;
    private LoadingContract.View mView;

    public LoadingPresenter(LoadingContract.View v) {
        mView = v;
        mModel = new LoadingModel();
    }
    @Override
    public void checkAppVersion(String detailHost, String appversion, int deviceType, Context context) {
        mModel.checkAppVersion(detailHost, appversion, deviceType, context)
            . enqueue(new Callback<UpdateVersion>() {
                @Override
                public void onResponse(Call<UpdateVersion> call, Response<UpdateVersion> response) {
                    UpdateVersion updateVersion = response.body();
                    if (updateVersion!=null&&updateVersion.getStatus()==1){
                        // Marks the server-returned object as successful so the view can tell it
                        // apart from the UpdateVersion(false) fallback.
                        updateVersion.setRequestSuccess(true);
                        mView.checkAppVersionResult(updateVersion);
                    }else {
                        // Covers a null body, which is also what an HTTP error response yields
                        // here, and any status other than 1.
                        mView.checkAppVersionResult(new UpdateVersion(false));
                    }
                }

                @Override
                public void onFailure(Call<UpdateVersion> call, Throwable t) {
                    // The failure is only logged; the view still receives the fallback result
                    // below.
                    BmLogUtils.d("错误日志：" + t.getMessage());
                    mView.checkAppVersionResult(new UpdateVersion(false));
                }
            });
    }

    @Override
    public void advOpen() {
        mModel.advOpen()
            . subscribeOn(Schedulers.io())
            . observeOn(AndroidSchedulers.mainThread())
            . subscribe(new MySubscriber<DataObject<AdvContentData>>() {
                @Override
                public void onNext(DataObject<AdvContentData> result) {
                    // When checkTokenFail returns true the handler returns without calling the
                    // view, so no advertisement callback fires; the null check keeps getStatus
                    // from being called on a null result.
                    if (result!=null&& checkTokenFail(result.getStatus(),result.getMsg())){
                        return;
                    }
                    if (result!=null&&result.getStatus()==1){
                        mView.advScreenOpen(result.getContent());
                    }else {
                        // A null advertisement tells the view there is nothing to show, the same
                        // value onError sends below.
                        mView.advScreenOpen(null);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.advScreenOpen(null);
                }
            });

    }
}
