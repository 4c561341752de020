/*
 * Groups the main page's requests behind one Model: most go through the Retrofit service declared
 * here, and the rest are handed to shared modules. One Retrofit instance is built in the
 * constructor and kept, both to create the main-page service once and to create the message
 * service on demand. Request maps are sent unchanged as form fields or query parameters. The
 * return type differs per call (Call, Flowable or Observable), and that type decides how the
 * caller starts the request.
 */
package com.torvenix.pellanix.mvp.model;

import android.content.Context;

import com.google.gson.GsonBuilder;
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
import com.torvenix.pellanix.http.BamenApiModule;
import com.torvenix.pellanix.http.BamenMessageService;
import com.torvenix.pellanix.http.homeapi.HomeLayoutApiModule;
import com.torvenix.pellanix.mvp.contract.MainContract;
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 主页请求：版本检查、个推id上报、新人福利/老用户召回、开关与配置、退出弹窗广告、VIP升级消息。
 * The version check goes through BamenApiModule, the exit advert through HomeLayoutApiModule,
 * the VIP message count through BamenMessageService; the rest through the main-page endpoints
 * below, all on API_DOMAIN.
 */
public class MainModel implements MainContract.Model {

    /**
     * The paths have no leading slash, so Retrofit appends them to the API_DOMAIN base URL instead
     * of resolving them from the host root.
     */
    interface MainApiService {
        /** 上传个推id */
        @FormUrlEncoded
        @POST("api/user/push/clientId")
        Call<DataObject> sendPushClientId(@FieldMap Map<String, Object> map);

        /** 活动领取状态 */
        @GET("api/activity/receiveStatus")
        Flowable<DataObject<BmReceiveStatus>> checkReceive(@QueryMap Map<String, Object> map);

        /** 老用户召回奖励 */
        @GET("api/activity/recurringUser")
        Flowable<DataObject<BmRecurringUserEntity>> recurringUser(@QueryMap Map<String, Object> map);

        /** 发帖评论限制 */
        @GET("api/bbs/commentLimit")
        Flowable<DataObject<CommentLimitInfo>> commentLimit(@QueryMap Map<String, Object> map);

        /** 系统异常提示 */
        @GET("api/system/abnormality")
        Observable<DataObject<SystemAbnormalityEntity>> errorInfo(@QueryMap Map<String, Object> map);

        /** 通用开关 */
        @GET("api/switch/common")
        Observable<DataObject<CommonSwitchContent>> getVowSwitch(@Query("keyword") String keyword);

        /** 单项配置 */
        @GET("api/config/single")
        Observable<DataObject<CommonSingleConfig>> getReturningBeans(@QueryMap Map<String, Object> map);
    }

    /**
     * Kept after construction because vipUnreadSum creates its service from it, so that call also
     * resolves against API_DOMAIN with the same timeouts and IO scheduler.
     */
    private final Retrofit retrofit;
    private final MainApiService apiService;

    public MainModel() {
        // Every call times out after 10 seconds of connecting, reading or writing, and Rx-typed
        // results are subscribed on the IO scheduler; Gson parses each body into the declared
        // DataObject type.
        retrofit = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        // Created once here, so every main-page call reuses the same proxy.
        apiService = retrofit.create(MainApiService.class);
    }

    @Override
    public Call<UpdateVersion> checkAppVersion(String packageName, String channel, int versionCode, Context applicationContext) {
        // Returns a Retrofit Call, which the caller must execute or enqueue.
        return BamenApiModule.getInstance().checkAppVersion(packageName, channel, versionCode);
    }

    @Override
    public Call<DataObject> sendPushClientId(Map<String, Object> map) {
        // LoginModel also sends its push id report through this method.
        return apiService.sendPushClientId(map);
    }

    @Override
    public Flowable<DataObject<BmReceiveStatus>> checkReceive(Map<String, Object> objectMap) {
        return apiService.checkReceive(objectMap);
    }

    @Override
    public Flowable<DataObject<BmRecurringUserEntity>> recurringUser(Map<String, Object> objectMap) {
        return apiService.recurringUser(objectMap);
    }

    @Override
    public Flowable<DataObject<CommentLimitInfo>> commentLimit(Map<String, Object> objectMap) {
        return apiService.commentLimit(objectMap);
    }

    @Override
    public Observable<DataObject<SystemAbnormalityEntity>> errorInfo(Map<String, Object> objectMap) {
        // Returns an Observable, unlike the Flowables of the activity and comment-limit calls, so
        // callers subscribe with an Observer.
        return apiService.errorInfo(objectMap);
    }

    @Override
    public Flowable<DataObject<AdvContentData>> getExitDialog() {
        return HomeLayoutApiModule.getInstance().getExitDialog();
    }

    @Override
    public Observable<DataObject<CommonSwitchContent>> getVowSwitch(String keyword) {
        // The keyword is sent as the single query parameter "keyword"; for example keyword=abc
        // gives api/switch/common?keyword=abc.
        return apiService.getVowSwitch(keyword);
    }

    /**
     * The message service's call takes no parameters (the server answers for the session's
     * user), so the map is not sent.
     */
    @Override
    public Flowable<DataObject<VipUnreadSumBean>> vipUnreadSum(Map<String, Object> map) {
        // A new service proxy is created from the kept Retrofit instance on every call.
        return retrofit.create(BamenMessageService.class).vipUnreadSum();
    }

    @Override
    public Observable<DataObject<CommonSingleConfig>> getReturningBeans(Map<String, Object> map) {
        // The map becomes the query string of api/config/single.
        return apiService.getReturningBeans(map);
    }
}
