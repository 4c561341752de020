/*
 * Gives the app one shared Retrofit client for the home layout endpoints that HomeLayoutApiService
 * declares, rooted at the base URL in the Provider property "BAMEN_LAYOUT_DOMAIN". The constructor
 * builds an OkHttp client with logging and sign-check interceptors and 10-second timeouts, adds
 * Gson conversion, and adds an RxJava2 call adapter that subscribes on the io scheduler. Each
 * public request method hands back the service's Flowable or Observable unchanged. No request is
 * sent until the caller subscribes. The logging field is initialised before the constructor body
 * runs, so it already exists when getHttpClient sets its level.
 */
package com.torvenix.pellanix.http.homeapi;

import android.text.TextUtils;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.interceptor.ReqCheckSignInterceptor;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.cyrebex.datahttp.interceptor.ReqLogInterceptor;
import com.google.gson.GsonBuilder;
import com.torvenix.pellanix.data.appdetails.TopicEntity;
import com.torvenix.pellanix.data.model.appinfo.BmAppDetailInfo;
import com.torvenix.pellanix.data.model.appinfo.TapTapData;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.data.model.home.BmAppInfo;
import com.torvenix.pellanix.data.model.home.BmIndicatorEntity;
import com.torvenix.pellanix.data.model.home.DataNewObject;
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description:首页独立接口
 */

public class HomeLayoutApiModule {
    /**
     * Created on the first getInstance call and only read or written under the class lock.
     */
    private static HomeLayoutApiModule INSTANCE;
    private HomeLayoutApiService apiService;
    private Retrofit retrofit;
    /**
     * Values are in seconds; getHttpClient applies them to the connect, read and write timeouts.
     */
    private final int CONNECT_TIMEOUT = 10;
    private final int READ_TIMEOUT = 10;
    private final int WRITE_TIMEOUT = 10;
    /**
     * Empty log lines are dropped. getHttpClient sets this interceptor to BASIC level, so only
     * request lines and response statuses, without headers or bodies, are written through BmLogUtils.i.
     */
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        BmLogUtils.i("发送请求 收到响应: " + message);
    });

    /**
     * The null check and the creation both run under the class monitor, so concurrent first calls
     * through here get one instance; every call takes the lock.
     */
    public static HomeLayoutApiModule getInstance() {
        synchronized (HomeLayoutApiModule.class) {
            if (INSTANCE == null) {
                INSTANCE = new HomeLayoutApiModule();
            }
            return INSTANCE;
        }
    }

    /**
     * The property is read twice: once as the base URL that relative paths such as
     * "api/layout/pages/exit" resolve against, and once to test for "https". Retrofit rejects a
     * base URL that does not end in "/".
     */
    public HomeLayoutApiModule() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("BAMEN_LAYOUT_DOMAIN"))
                .client(getHttpClient(Provider.getProperty("BAMEN_LAYOUT_DOMAIN").contains("https")))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler((Schedulers.io())))
                .build();
        // Built once here; every request method below delegates to this proxy.
        apiService = retrofit.create(HomeLayoutApiService.class);
    }

    /**
     * Both branches build the same client, so isHttps does not change the result. Application
     * interceptors run in the order added, so the logging interceptor sees each request before
     * ReqCheckSignInterceptor runs on it. retryOnConnectionFailure lets OkHttp retry some
     * connection failures without telling the caller.
     */
    private OkHttpClient getHttpClient(boolean isHttps) {
        // Sets the level on the shared logging field each time a client is built.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        if (isHttps) {
            return new OkHttpClient.Builder()
                    .addInterceptor(new ReqLogInterceptor())
                    .addInterceptor(logging)
                    .addInterceptor(new ReqCheckSignInterceptor())
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        } else {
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
    }


    /**
     * 退出广告弹框
     */
    public Flowable<DataObject<AdvContentData>> getExitDialog() {
        return apiService.getExitDialog();
    }

    /**
     * 首页获取选项卡数据
     */
    public Flowable<DataNewObject> getHomeTabPageData(String code, Map<String, Object> map) {
        // code fills the {pageCode} path segment, and each map entry becomes a query parameter.
        return apiService.getHomeTabPageData(code, map);
    }

    /**
     * 获取指示器集合数据
     */
    public Observable<DataObject<BmIndicatorEntity>> getTabIndicatorList(String code) {
        // Uses the same page path as getHomeTabPageData but sends no query map and returns an
        // Observable instead of a Flowable.
        return apiService.getTabIndicatorList(code);
    }

    /**
     * 开屏广告接口
     */
    public Flowable<DataObject<AdvContentData>> advOpen() {
        return apiService.advOpen();
    }

    /**
     * 应用详情
     */
    public Flowable<DataObject<BmAppDetailInfo>> getAppDetail(String pageCode, long appId) {
        // appId is sent as the "appId" query parameter on the pageCode path.
        return apiService.getAppDetail(pageCode, appId);
    }

    /**
     * 全部专题
     */
    public Flowable<DataObject<TopicEntity>> allTopic(String pageCode, Map<String, Object> map) {
        return apiService.allTopic(pageCode, map);
    }

    /**
     * TapTap 页的卡片
     */
    public Flowable<BmAppInfo> getTapTapData(String pageCode, Map<String, Object> map) {
        // The response is parsed straight into BmAppInfo, with no DataObject wrapper.
        return apiService.getTapTapData(pageCode, map);
    }

    /**
     * TapTap 页换一张卡片
     */
    public Flowable<DataObject<TapTapData>> updateTapTapItem(Map<String, Object> map) {
        // Goes to "api/layout/cards/update", not a page path, so only the map's query parameters
        // choose the card.
        return apiService.updateTapTapItem(map);
    }
}
