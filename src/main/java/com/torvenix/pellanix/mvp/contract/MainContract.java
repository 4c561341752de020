/*
 * Declares the three roles of a model-view-presenter split for the main screen. The Model issues
 * requests and hands back either Retrofit Call objects or RxJava Flowable and Observable streams,
 * each wrapping a DataObject response. The Presenter exposes the same operations as void methods
 * that take parameter maps. The View receives the unwrapped payloads through its callbacks.
 * Because Presenter methods return nothing, a result can reach the screen only through a View
 * method, so a caller starts a request on the Presenter and waits for the matching callback.
 */
package com.torvenix.pellanix.mvp.contract;

import android.content.Context;

import com.pellanix.basecommonlib.entity.CommonSingleConfig;
import com.torvenix.pellanix.data.model.CommonSwitchContent;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.SystemAbnormalityEntity;
import com.torvenix.pellanix.data.cashflow.VipUnreadSumBean;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.data.model.userinfo.BmReceiveStatus;
import com.torvenix.pellanix.data.model.userinfo.BmRecurringUserEntity;
import com.torvenix.pellanix.data.model.userinfo.CommentLimitInfo;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;

public interface MainContract {
    interface Model {
        /**
         * Returns a Retrofit Call rather than a stream, so nothing is sent until the caller
         * executes or enqueues it; the RxJava types below are consumed by subscribing instead.
         */
        Call<UpdateVersion> checkAppVersion(String currentVersion, String pkgName, int flag, Context applicationContext);


        /**
         * Uses DataObject with no type argument, so the caller gets only the response envelope and
         * no typed payload.
         */
        Call<DataObject> sendPushClientId(Map<String, Object> map);

        Flowable<DataObject<BmReceiveStatus>> checkReceive(Map<String, Object> objectMap);

        Flowable<DataObject<BmRecurringUserEntity>> recurringUser(Map<String, Object> objectMap);

        Flowable<DataObject<CommentLimitInfo>> commentLimit(Map<String, Object> objectMap);

        Observable<DataObject<SystemAbnormalityEntity>> errorInfo(Map<String, Object> objectMap);

        Flowable<DataObject<AdvContentData>> getExitDialog();

        Observable<DataObject<CommonSwitchContent>> getVowSwitch(String keyword);

        Flowable<DataObject<VipUnreadSumBean>> vipUnreadSum(Map<String, Object> map);

        Observable<DataObject<CommonSingleConfig>> getReturningBeans(Map<String, Object> map);
    }

    /**
     * anniversaryIcon takes a plain boolean and has no matching Model or Presenter method, unlike
     * the other callbacks, which each take a bean type returned by a Model method.
     */
    interface View {
        void checkAppVersionResult(UpdateVersion apkInfo);

        void anniversaryIcon(boolean isAnniversary);

        void errorInfo(SystemAbnormalityEntity info);

        void checkReceive(BmReceiveStatus info);

        void recurringUser(BmRecurringUserEntity info);

        void getExitDialog(AdvContentData info);

        void vipUnreadSum(VipUnreadSumBean unReadSum);
    }

    /**
     * sendPushClientId, commentLimit, getVowSwitch and getReturningBeans have no View callback
     * that takes their payload types.
     */
    interface Presenter {

        void checkAppVersion(String currentVersion, String pkgName, int flag, Context applicationContext);


        void sendPushClientId(Map<String, Object> objectMap);

        void checkReceive(Map<String, Object> objectMap);

        void recurringUser(Map<String, Object> objectMap);

        void commentLimit(Map<String, Object> objectMap);

        void errorInfo(Map<String, Object> objectMap);

        void getExitDialog();

        void getVowSwitch(String keyword);

        void vipUnreadSum(Map<String, Object> map);

        void getReturningBeans(Map<String, Object> map);
    }
}
