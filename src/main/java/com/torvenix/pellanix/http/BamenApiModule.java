/*
 * Builds one Retrofit client for the main API and exposes typed calls against it. The constructor
 * composes the base URL from the API_DOMAIN property plus "v3571/", attaches an OkHttp client from
 * getHttpClient, and creates the BamenApiService proxy, and every business method then forwards to
 * that proxy. A returned Call is an unexecuted request the caller must execute or enqueue. A
 * Flowable sends its request only when subscribed. getInstance keeps a single shared instance.
 */
package com.torvenix.pellanix.http;

import android.text.TextUtils;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.interceptor.ReqCheckSignInterceptor;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.cyrebex.datahttp.interceptor.ReqLogInterceptor;
import com.google.gson.GsonBuilder;
import com.torvenix.pellanix.data.cashflow.BmRechargeBean;
import com.torvenix.pellanix.data.cashflow.NewYearBean;
import com.torvenix.pellanix.data.cashflow.SwitchMineBean;
import com.torvenix.pellanix.data.model.appinfo.ActivityInfo;
import com.torvenix.pellanix.data.model.appinfo.GmGameBean;
import com.torvenix.pellanix.data.model.appinfo.PageSwitchBean;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.appinfo.UploadInfo;
import com.torvenix.pellanix.data.model.messageCenter.DownloadReportEntity;
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BamenApiModule {

    private static BamenApiModule INSTANCE;

    private final int CONNECT_TIMEOUT = 10;     //连接超时时间，单位s
    private final int READ_TIMEOUT = 10;         //读取超时时间，单位s
    private final int WRITE_TIMEOUT = 10;       //传输超时时间，单位s

    private Retrofit retrofit;
    private BamenApiService apiService;

    public BamenApiModule() {

        // Relative service paths resolve against this base, so "api/app/download/report" becomes
        // API_DOMAIN + "v3571/api/app/download/report". The trailing slash lets Retrofit accept
        // the base and append paths. The io scheduler applies only to Flowable methods; Call
        // results go through Retrofit's built-in adapter.
        retrofit = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN") + "v3571/")
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create( new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();

        apiService = retrofit.create(BamenApiService.class);
    }


    public static BamenApiModule getInstance() {
        // Locking on every call means only the first caller builds the client and later callers
        // get the same instance.
        synchronized (BamenApiModule.class) {
            if (INSTANCE == null) {
                INSTANCE = new BamenApiModule();
            }
        }
        return INSTANCE;
    }

    /**
     * As a field initializer it is assigned before the constructor body runs, so it is non-null
     * when getHttpClient reads it from the constructor. Blank log lines are dropped before
     * reaching BmLogUtils.
     */
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        BmLogUtils.i("发送请求 收到响应: " + message);
    });


    private OkHttpClient getHttpClient() {

        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Requests pass ReqLogInterceptor, then logging, then ReqCheckSignInterceptor, and
        // responses return in reverse order. Each phase may take up to 10 seconds.
        return new OkHttpClient.Builder()
                .addInterceptor(new ReqLogInterceptor())
                .addInterceptor(logging)
                .addInterceptor(new ReqCheckSignInterceptor())
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /*================================================ 以下为具体业务=======================================================*/

    /**
     * 上报下载日志
     */
    public Call<DownloadReportEntity> getDownloadReport(Map<String, Object> map) {
        return apiService.getDownloadReport(map);
    }

    /**
     * 获取上传视频信息
     */
    public Call<UploadInfo> getUploadInfo(long uid, String systemModule) {
        // The full URL goes through @Url, so the "v3571/" segment is skipped: for uid 42 the
        // request targets API_DOMAIN + "api/public/v1/aliyun/oss/get-upload-info?systemModule=" +
        // systemModule + "&userId=42". systemModule is inserted as given, so it must already be
        // URL-safe.
        return apiService.getUploadInfo(Provider.getProperty("API_DOMAIN")
                + "api/public/v1/aliyun/oss/get-upload-info?systemModule=" + systemModule
                + "&userId=" + uid);

    }

    /**
     * 新春
     */
    public Call<NewYearBean> newYear() {
        return apiService.newYear();
    }

    /**
     * 首页右上角拉新返利统计接口
     * */
    public Call<DataObject> statiStics() {
        return apiService.statistics();
    }


    public Flowable<DataObject<BmRechargeBean>> rechargeSucceed(Map<String, Object> map) {
        return apiService.rechargeSucceed(map);
    }

    /**
     * 仓库模块开关状态
     */
    public Call<DataObject<SwitchMineBean>> myMine(Map<String, String> map) {
        // Same endpoint as the no-argument myMine below, but this one sends the map as query
        // parameters and decodes into SwitchMineBean through a Call.
        return apiService.myMine(map);
    }

    /**
     * GM游戏登录参数
     */
    public Call<DataObject<GmGameBean>> gmLoginParam(long appId, long uid) {
        return apiService.gmLoginParam(appId, uid);
    }

    /**
     * 活动的图片
     */
    public Call<DataObject<ActivityInfo.ContentBean>> getActivity(int  id) {
        return apiService.getActivity(id);
    }

    /**
     * 提交审核开关状态
     */
    public Flowable<DataObject<PageSwitchBean>> manage(Map<String,Object> map){
        return apiService.manage(map);
    }

    /**
     * 仓库模块开最新开关状态
     */
    public Flowable<DataObject<PageSwitchBean>> myMine(){
        return apiService.myMine();
    }

    /**
     * 版本更新
     */
    public Call<UpdateVersion> checkAppVersion(String packageName, String channelCode, int versionCode) {
        // All three values become query parameters, and Retrofit omits a null string from the URL.
        return apiService.checkAppVersion(packageName, channelCode, versionCode);
    }
}
