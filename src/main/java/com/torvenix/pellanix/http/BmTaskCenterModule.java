/*
 * Exposes the task-centre, gift, sign-in and notice endpoints through one lazily built singleton,
 * whose client and Retrofit setup match BamenNewLoginModule's. Each method forwards the caller's
 * parameter map, or two strings in checkIdentifyingCode's case, to BmTaskCenterService unchanged.
 * Callers must therefore put every field into the map, including the common ones. The return type
 * decides when a request runs: a Flowable or Observable starts on the io scheduler when
 * subscribed, and a Call only when the caller enqueues or executes it.
 */
package com.torvenix.pellanix.http;

import android.text.TextUtils;

import com.cyrebex.datahttp.interceptor.ReqLogInterceptor;
import com.google.gson.GsonBuilder;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.interceptor.ReqCheckSignInterceptor;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.AppVipGiftEntity;
import com.torvenix.pellanix.data.appdetails.GiftBagEntity;
import com.torvenix.pellanix.data.appdetails.GiftInfoEntity;
import com.torvenix.pellanix.data.model.appinfo.SuspensionBallInfo;
import com.torvenix.pellanix.data.model.home.BmHomeActivityInfo;
import com.torvenix.pellanix.data.model.home.ZeroYuanTabStatus;
import com.torvenix.pellanix.data.model.rebate.NoticeRebateBean;
import com.torvenix.pellanix.data.model.task.TaskReceiveInfo;
import com.torvenix.pellanix.data.model.task.UserSignInfo;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserWelfare;
import com.torvenix.pellanix.data.model.userinfo.BmUserVipStatusInfo;
import com.torvenix.pellanix.data.cashflow.SdkPayOrderBean;
import com.torvenix.pellanix.data.model.messageCenter.DownloadReportEntity;
import com.torvenix.pellanix.data.appdetails.GiftBagCountEntity;
import com.torvenix.resource.Provider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared client of the task-centre endpoints against API_DOMAIN, with the same interceptor
 * chain (headers and access sign, log, parameter sign) and timeouts as BamenApiModule.
 * Every method the app calls on it is here.
 */
public class BmTaskCenterModule {

    /**
     * Built on the first getInstance() call and kept for the life of the process; its base URL is
     * read only at that point.
     */
    private static BmTaskCenterModule INSTANCE;

    /**
     * In seconds, applied separately to connect, read and write.
     */
    private static final int TIMEOUT = 10;

    private final BmTaskCenterService service;

    private BmTaskCenterModule() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            // Empty lines are skipped, so no blank output reaches the log.
            if (!TextUtils.isEmpty(message)) {
                BmLogUtils.i("发送请求 收到响应: " + message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // OkHttp runs these interceptors in the order they are added, so BASIC logging sees the
        // request before ReqCheckSignInterceptor handles it. A failed connection is retried on
        // another route.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ReqLogInterceptor())
                .addInterceptor(logging)
                .addInterceptor(new ReqCheckSignInterceptor())
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        service = retrofit.create(BmTaskCenterService.class);
    }

    public static BmTaskCenterModule getInstance() {
        // Locks on every call, so two threads racing at startup still share a single instance.
        synchronized (BmTaskCenterModule.class) {
            if (INSTANCE == null) {
                INSTANCE = new BmTaskCenterModule();
            }
        }
        return INSTANCE;
    }

    public Observable<DataObject<List<AppInfoEntity>>> getCommonList(Map<String, Object> map) {
        return service.getCommonList(map);
    }

    public Flowable<DataObject<GiftBagCountEntity>> bagCount(Map<String, Object> map) {
        return service.bagCount(map);
    }

    public Observable<DataObject<AppVipGiftEntity>> vipBagList(Map<String, Object> map) {
        return service.vipBagList(map);
    }

    public Observable<DataObject<GiftBagEntity>> vipBagDetail(Map<String, Object> map) {
        return service.vipBagDetail(map);
    }

    /**
     * This body, like those of appDownloadInfo and received, is read straight into its own type
     * instead of being wrapped in DataObject.
     */
    public Flowable<SdkPayOrderBean> getGiftOrderNo(Map<String, Object> map) {
        return service.getGiftOrderNo(map);
    }

    /**
     * A Call, so nothing is sent until the caller enqueues or executes it, on whichever thread it
     * chooses.
     */
    public Call<DownloadReportEntity> appDownloadInfo(Map<String, Object> map) {
        return service.appDownloadInfo(map);
    }

    public Flowable<DataObject<SuspensionBallInfo>> getBallInfo(Map<String, Object> map) {
        return service.getBallInfo(map);
    }

    /**
     * Returns the same SuspensionBallInfo type as getBallInfo, but from the service's floatBall
     * request.
     */
    public Flowable<DataObject<SuspensionBallInfo>> floatBall(Map<String, Object> map) {
        return service.floatBall(map);
    }

    public Flowable<DataObject<UserSignInfo>> userSignInfo(Map<String, Object> map) {
        return service.userSignInfo(map);
    }

    /**
     * Returns the same UserSignInfo type as userSignInfo.
     */
    public Flowable<DataObject<UserSignInfo>> userSignIn(Map<String, Object> map) {
        return service.userSignIn(map);
    }

    public Flowable<DataObject<TaskReceiveInfo>> getReceiveInfo(Map<String, Object> map) {
        return service.getReceiveInfo(map);
    }

    public Flowable<BmHomeActivityInfo> received(Map<String, Object> map) {
        return service.received(map);
    }

    /**
     * A Call rather than a stream, so the caller controls when and on which thread it runs.
     */
    public Call<DataObject> realNameAuth(Map<String, Object> map) {
        return service.realNameAuth(map);
    }

    public Observable<DataObject<BmNewUserWelfare>> rewardInfo(Map<String, Object> map) {
        return service.rewardInfo(map);
    }

    public Observable<DataObject<BmUserVipStatusInfo>> checkVip(Map<String, Object> map) {
        return service.checkVip(map);
    }

    public Observable<DataObject<ZeroYuanTabStatus>> getZeroYuanTabStatus(Map<String, Object> map) {
        return service.getZeroYuanTabStatus(map);
    }

    public Observable<DataObject<GiftInfoEntity>> receiveGiftBag(Map<String, Object> map) {
        return service.receiveGiftBag(map);
    }

    public Observable<DataObject<NoticeRebateBean>> getRebateUnreadInfo(Map<String, Object> map) {
        return service.getRebateUnreadInfo(map);
    }

    /**
     * The DataObject is untyped, so callers can read only the wrapper and no payload type.
     */
    public Flowable<DataObject> redPointCancel(Map<String, Object> map) {
        return service.redPointCancel(map);
    }

    public Flowable<DataObject> updateReadMark(Map<String, Object> map) {
        return service.updateReadMark(map);
    }

    public Flowable<DataObject> askUpdate(Map<String, Object> map) {
        return service.askUpdate(map);
    }

    public Observable<DataObject> ggOrByReport(Map<String, Object> map) {
        return service.ggOrByReport(map);
    }

    public Flowable<DataObject> saveCloudInfo(Map<String, Object> map) {
        return service.saveCloudInfo(map);
    }

    public Call<DataObject> send2Mobile(Map<String, Object> map) {
        return service.send2Mobile(map);
    }

    /**
     * The only method without a map: the two strings go to the service as they are, with no
     * platform or statistics fields added here.
     */
    public Call<DataObject> checkIdentifyingCode(String phone, String identifyingCode) {
        return service.checkIdentifyingCode(phone, identifyingCode);
    }

    /**
     * Takes a free-form object map, unlike BamenNewLoginModule.bindPhone, which builds its own
     * string map.
     */
    public Call<DataObject> bindPhone(Map<String, Object> map) {
        return service.bindPhone(map);
    }
}
