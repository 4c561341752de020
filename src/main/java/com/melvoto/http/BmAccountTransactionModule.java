/*
 * Turns the account-trading endpoints into Flowable calls through one lazily built Retrofit
 * client. A caller gets the module from getInstance, fills a parameter map and calls one wrapper.
 * The wrapper passes the map unchanged to the service interface, which sends it as query
 * parameters, or as form fields for the recycle request. Gson parses each body into an
 * AtDataObject envelope, so callers judge a request by the envelope's status. Transport and HTTP
 * errors reach them as onError instead.
 */
package com.melvoto.http;

import com.google.gson.GsonBuilder;
import com.melvoto.mvp.bean.AccountValueBean;
import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.GameEntity;
import com.melvoto.mvp.bean.RecoveryRecordBean;
import com.melvoto.mvp.bean.TrumpetEntity;
import com.melvoto.mvp.bean.UploadInfo;
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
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
 * 账号交易（小号回收、上传信息）的请求，在 API_DOMAIN 上；答复为 AtDataObject。
 * Every Flowable subscribes on Schedulers.io(); callers switch to the main thread.
 */
public class BmAccountTransactionModule {

    /**
     * Retrofit builds the implementation of this interface at runtime. Paths resolve against
     * API_DOMAIN, and each map entry becomes one query parameter or form field, so map keys must
     * match the server's names.
     */
    interface BmAccountTransactionService {
        /** 上传信息：图片 bucket、目录与临时凭证 */
        @GET("api/at/upload/info")
        Flowable<AtDataObject<UploadInfo>> getUploadInfo(@Query("prefix") String prefix, @Query("role") String role);

        /** 用户玩过的游戏（排序、状态与回收价值过滤，分页） */
        @GET("api/at/game/list")
        Flowable<AtDataObject<List<GameEntity>>> gameList(@QueryMap Map<String, Object> map);

        /** 按关键字搜索用户玩过的游戏（分页） */
        @GET("api/at/game/search")
        Flowable<AtDataObject<List<GameEntity>>> searchGame(@QueryMap Map<String, Object> map);

        /** 用户在某游戏下的小号 */
        @GET("api/at/trumpet/list")
        Flowable<AtDataObject<List<TrumpetEntity>>> selectTrumpet(@QueryMap Map<String, Object> map);

        /** 小号回收价值评估 */
        @GET("api/at/trumpet/value")
        Flowable<AtDataObject<AccountValueBean>> assessValue(@QueryMap Map<String, Object> map);

        /** 申请回收小号 */
        @FormUrlEncoded
        @POST("api/at/trumpet/recycle")
        Flowable<AtDataObject> applicationForRecycling(@FieldMap Map<String, Object> map);

        /** 回收记录（分页） */
        @GET("api/at/recycle/record")
        Flowable<AtDataObject<List<RecoveryRecordBean>>> recoveryRecord(@QueryMap Map<String, Object> map);
    }

    /**
     * Built on the first getInstance call. It stays null if construction throws, so a later call
     * tries again.
     */
    private static BmAccountTransactionModule INSTANCE;
    private final BmAccountTransactionService service;

    private BmAccountTransactionModule() {
        // Builds the client with 10-second connect, read and write timeouts, Gson conversion and
        // the RxJava2 adapter. API_DOMAIN is read at this moment, so it must be set before the
        // first getInstance call. Retrofit also rejects a base URL whose path does not end in '/'.
        service = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(BmAccountTransactionService.class);
    }

    /**
     * synchronized so that two threads arriving first at once cannot build two clients; every
     * later call also takes the lock.
     */
    public static synchronized BmAccountTransactionModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BmAccountTransactionModule();
        }
        return INSTANCE;
    }

    /**
     * @param prefix the uploader's id, the folder the objects go under
     * @param role   the uploader's kind ("USER")
     */
    public Flowable<AtDataObject<UploadInfo>> getUploadInfo(String prefix, String role) {
        // Returns the call without subscribing. Nothing is sent until someone subscribes, and each
        // subscription sends a fresh request.
        return service.getUploadInfo(prefix, role);
    }

    public Flowable<AtDataObject<List<GameEntity>>> gameList(Map<String, Object> map) {
        return service.gameList(map);
    }

    public Flowable<AtDataObject<List<GameEntity>>> searchGame(Map<String, Object> map) {
        return service.searchGame(map);
    }

    public Flowable<AtDataObject<List<TrumpetEntity>>> selectTrumpet(Map<String, Object> map) {
        return service.selectTrumpet(map);
    }

    public Flowable<AtDataObject<AccountValueBean>> assessValue(Map<String, Object> map) {
        return service.assessValue(map);
    }

    /**
     * The envelope's type parameter is left raw, so Gson gives content no bean type;
     * TrumpetRecoveryPresenter reads only status and msg.
     */
    public Flowable<AtDataObject> applicationForRecycling(Map<String, Object> map) {
        return service.applicationForRecycling(map);
    }

    public Flowable<AtDataObject<List<RecoveryRecordBean>>> recoveryRecord(Map<String, Object> map) {
        return service.recoveryRecord(map);
    }
}
