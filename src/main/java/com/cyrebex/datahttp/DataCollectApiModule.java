/*
 * Builds one Retrofit client for the collection endpoint and shares it through a lazily created
 * instance. The constructor reads the base URL from BmBaseUrlConfig.getCollectUrl() and attaches
 * an OkHttp client whose interceptors add signed headers, log traffic and check signatures. JSON
 * replies are converted with Gson. Calls made through collectionSuccess go to
 * DataCollectApiService and return Flowables that Retrofit subscribes on the RxJava io scheduler.
 */
package com.cyrebex.datahttp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pellanix.basecommonlib.utils.BmBaseUrlConfig;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.cyrebex.bean.BigCollectionSuccess;
import com.cyrebex.datahttp.interceptor.ReqLogInterceptor;
import com.google.gson.GsonBuilder;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataCollectApiModule {

    private static DataCollectApiModule INSTANCE = null;

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so the
     * base URL is read only once, at first creation.
     */
    public static DataCollectApiModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DataCollectApiModule();
        }
        return INSTANCE;
    }

    /**
     * 连接超时
     */
    private final int CONNECT_TIMEOUT = 10;
    /**
     * 读取超时
     */
    private final int READ_TIMEOUT = 10;
    /**
     * 写入超时
     */
    private final int WRITE_TIMEOUT = 10;

    //统计相关
    private Retrofit statisticsRetrofit;
    public DataCollectApiService statisticsService;


    public DataCollectApiModule() {
        statisticsRetrofit = new Retrofit.Builder()
                .baseUrl(BmBaseUrlConfig.getCollectUrl())
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        // Retrofit generates the DataCollectApiService implementation here, so statisticsService
        // can be used as soon as the constructor returns.
        statisticsService = statisticsRetrofit.create(DataCollectApiService.class);
    }

    /**
     * 设置OKHttpClient
     */
    private OkHttpClient getHttpClient() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                // Empty log messages are dropped instead of being written as blank entries.
                if (TextUtils.isEmpty(message)) {
                    return;
                }

                BmLogUtils.iTag("数据收藏", "发送请求 收到响应: " + message);
            }
        });
        // BASIC level logs only the request line and the response status, without headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Interceptors run in the order they are added. ReqLogInterceptor rebuilds the headers
        // first, then the logger records the request, then the sign-checking interceptor sees it.
        // Each of the three timeouts is 10 seconds, and failed connections are retried.
        return new OkHttpClient.Builder()
                .addInterceptor(new ReqLogInterceptor())
                .addInterceptor(interceptor)
                .addInterceptor(new com.pellanix.basecommonlib.interceptor.ReqCheckSignInterceptor())
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Passes params straight to collectionUserInfo; with the RxJava adapter, nothing is sent until
     * the returned Flowable is subscribed.
     */
    public Flowable<BigCollectionSuccess> collectionSuccess(Map<String, String> params) {
        return statisticsService.collectionUserInfo(params);
    }


}
