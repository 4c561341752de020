/*
 * MVP contract for the loading screen: the launch ad and the app version check. advOpen hits the
 * same endpoint as HomeLayoutApiModule.advOpen. The version check returns a Retrofit Call for the
 * presenter to execute or enqueue.
 */
package com.torvenix.pellanix.mvp.contract;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.home.AdvContentData;

import io.reactivex.Flowable;

import retrofit2.Call;

public interface LoadingContract {

    interface Presenter  {
        /**
         * 开屏广告接口
         */
        void advOpen();

        /**
         * 版本更新
         * @param channelCode 渠道code
         */
        void checkAppVersion(String channelCode, String remark,int versionCode, Context mContext);

    }

    interface View  {
        /**
         * 开屏广告接口
         */
        void advScreenOpen(AdvContentData response);

        /**
         * 版本更新
         */
        void checkAppVersionResult(UpdateVersion response);

    }

    /**
     * checkAppVersion receives the Context and the version values straight from the presenter and
     * returns a Retrofit Call. The presenter passes the result to the view's
     * checkAppVersionResult.
     */
    interface Model  {
        /**
         * 开屏广告接口
         */
        Flowable<DataObject<AdvContentData>> advOpen();

        /**
         * 版本更新接口
         */
        Call<UpdateVersion> checkAppVersion(String channelCode, String remark , int versionCode, Context mContext);

    }
}
