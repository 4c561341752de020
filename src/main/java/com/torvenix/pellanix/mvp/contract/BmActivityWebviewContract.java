/*
 * The Presenter turns View requests into Model calls and passes results back through matching View
 * callbacks; shareReport is the one request with no callback.
 */
package com.torvenix.pellanix.mvp.contract;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.H5Url;
import com.torvenix.pellanix.data.model.appinfo.ActivityInfo;
import com.torvenix.pellanix.data.model.appinfo.ActivityShareInfo;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;

/**
 * H5活动页：按活动id取活动页面，H5游戏取带用户信息的地址，取活动分享文案，分享上报。
 */
public interface BmActivityWebviewContract {

    interface Presenter {
        void getActivity(int id);

        /** H5游戏地址：url 为游戏入口，appId 与 userName 用来生成当前用户的地址 */
        void getH5Url(String url, String appId, String userName, Context context);

        void getContent(String activityCode);

        void shareReport(Map<String, Object> map);
    }

    interface View {
        void getH5Url(H5Url h5Url);

        void getActivity(ActivityInfo.ContentBean bean);

        void getContent(ActivityShareInfo bean);
    }

    interface Model {
        /**
         * Returns a Retrofit Call instead of a Flowable, so the Presenter must execute or enqueue
         * it and choose the thread itself.
         */
        Call<DataObject<ActivityInfo.ContentBean>> getActivity(int id);

        /**
         * Takes one map where the Presenter takes url, appId, userName and a Context, and answers
         * a String where the View expects an H5Url.
         */
        Flowable<DataObject<String>> getH5Url(Map<String, Object> map);

        Flowable<DataObject<ActivityShareInfo>> getContent(String activityCode);

        Flowable<DataObject> shareReport(Map<String, Object> map);
    }
}
