/*
 * Feeds the splash screen its two requests, each delegated to a shared module singleton.
 */
package com.torvenix.pellanix.mvp.model;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.http.BamenApiModule;
import com.torvenix.pellanix.http.homeapi.HomeLayoutApiModule;
import com.torvenix.pellanix.mvp.contract.LoadingContract;

import io.reactivex.Flowable;

import retrofit2.Call;

/**
 * Splash data: the opening ad from the layout server, the version check from the API server.
 */
public class LoadingModel implements LoadingContract.Model {

    @Override
    public Flowable<DataObject<AdvContentData>> advOpen() {
        // Unlike the version check, this is a Flowable, so it runs when subscribed rather than on
        // execute or enqueue.
        return HomeLayoutApiModule.getInstance().advOpen();
    }

    @Override
    public Call<UpdateVersion> checkAppVersion(String packageName, String channelCode, int versionCode, Context mContext) {
        // Package name, channel and version code pass through unchanged.
        return BamenApiModule.getInstance().checkAppVersion(packageName, channelCode, versionCode);
    }
}
