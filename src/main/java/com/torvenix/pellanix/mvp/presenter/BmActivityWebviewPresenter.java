/*
 * Drives the H5 activity page by fetching the activity details, the H5 game address and the share
 * text, and by posting share reports. Each is an independent request routed to one View callback.
 * getActivity uses a Retrofit Call with a callback. The other three use RxJava observables, and
 * getH5Url and getContent switch to the main thread before calling the View.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.H5Url;
import com.torvenix.pellanix.data.model.appinfo.ActivityInfo;
import com.torvenix.pellanix.mvp.contract.BmActivityWebviewContract;
import com.torvenix.pellanix.mvp.model.BmActivityWebviewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the H5 activity page. The activity and the share text reach the View only on a
 * status-1 answer; the H5 game address always reaches it, marked failed when it could not be had.
 */
public class BmActivityWebviewPresenter implements BmActivityWebviewContract.Presenter {

    private final BmActivityWebviewContract.View mView;
    private final BmActivityWebviewContract.Model mModel;
    /**
     * Holds every subscription made by getH5Url, getContent and shareReport; the Call in
     * getActivity is not tracked here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BmActivityWebviewPresenter(BmActivityWebviewContract.View view) {
        mView = view;
        mModel = new BmActivityWebviewModel();
    }

    @Override
    public void getActivity(int id) {
        mModel.getActivity(id).enqueue(new Callback<DataObject<ActivityInfo.ContentBean>>() {
            @Override
            public void onResponse(Call<DataObject<ActivityInfo.ContentBean>> call, Response<DataObject<ActivityInfo.ContentBean>> response) {
                DataObject<ActivityInfo.ContentBean> result = response.body();
                // Content must also be non-null, so a success with no content is dropped like any
                // non-1 answer, and the View is called only on a usable success.
                if (result != null && result.getStatus() == 1 && result.getContent() != null) {
                    mView.getActivity(result.getContent());
                }
            }

            @Override
            public void onFailure(Call<DataObject<ActivityInfo.ContentBean>> call, Throwable t) {
                // A failed call is only logged under the tag getActivity, and the View gets no
                // callback.
                BmLogUtils.eTag("getActivity", t.getMessage());
            }
        });
    }

    @Override
    public void getH5Url(String url, String appId, String userName, Context context) {
        // Starts from the public parameters for this context and adds url, appId and username on
        // top, so a public key with one of those names would be replaced by Map.put.
        Map<String, Object> params = MD5Util.getPublicParams(context);
        params.put("url", url);
        params.put("appId", appId);
        params.put("username", userName);
        disposables.add(mModel.getH5Url(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getStatus() == 1) {
                        // Success wraps the content with the flag true; unlike getContent, a null
                        // content still counts as success here.
                        mView.getH5Url(new H5Url(true, result.getContent()));
                    } else {
                        mView.getH5Url(new H5Url(false));
                    }
                }, throwable -> mView.getH5Url(new H5Url(false))));
    }

    @Override
    public void getContent(String activityCode) {
        disposables.add(mModel.getContent(activityCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getStatus() == 1 && result.getContent() != null) {
                        mView.getContent(result.getContent());
                    }
                }, throwable -> BmLogUtils.eTag("getContent", throwable.getMessage())));
    }

    @Override
    public void shareReport(Map<String, Object> map) {
        disposables.add(mModel.shareReport(map)
                .subscribe(result -> BmLogUtils.iTag("shareReport", result == null ? "" : result.getMsg()),
                        throwable -> BmLogUtils.eTag("shareReport", throwable.getMessage())));
    }
}
