/*
 * Builds one OkHttp client and Retrofit instance on the first getInstance and keeps the resulting
 * GameVideoService for the life of the process. The methods below are thin wrappers that hand back
 * the service's Flowable unchanged; getService gives the same object for endpoints without a
 * wrapper. Everything built here is fixed once: timeouts, logging level, converter and base URL
 * cannot change later.
 */
package com.torvenix.gamevideo.http;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.gamevideo.bean.GVAuditBean;
import com.torvenix.gamevideo.bean.GVCommentBean;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFavoriteBean;
import com.torvenix.gamevideo.bean.GVShortVideoReturnBean;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.bean.GVFansBean;
import com.torvenix.gamevideo.bean.GVFollowBean;
import com.torvenix.gamevideo.bean.GVReleasedBean;
import com.torvenix.gamevideo.bean.GVSearchResultBean;
import com.torvenix.gamevideo.bean.GVSearchVideoBean;
import com.torvenix.gamevideo.bean.GVSearchWordBean;
import com.torvenix.gamevideo.bean.GVUploadInfo;
import com.torvenix.resource.Provider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared client of the game-video endpoints (GameVideoService) on API_DOMAIN. Calls run on
 * Schedulers.io(); presenters switch to the main thread.
 */
public class GameVideoModule {

    /**
     * Created lazily and never cleared; guarded by the synchronized getInstance, so two first
     * calls on different threads still build one instance.
     */
    private static GameVideoModule INSTANCE;

    /**
     * Seconds; the connect, read and write limits each use it separately, so it bounds each phase,
     * not the whole request.
     */
    private static final int TIMEOUT = 15;

    private final GameVideoService service;

    private GameVideoModule() {
        // Empty log lines are dropped before they reach BmLogUtils.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            if (!TextUtils.isEmpty(message)) {
                BmLogUtils.i("发送请求 收到响应: " + message);
            }
        });
        // BASIC logs only the request line and the response code, time and size, never headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
        // API_DOMAIN is read once here; Retrofit throws IllegalArgumentException if the base URL
        // does not end with a slash, and a later change to the property does not reach this
        // instance. createWithScheduler makes every returned Flowable subscribe on
        // Schedulers.io(), so callers need not add subscribeOn themselves.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        // create returns a proxy that turns each annotated GameVideoService method into an HTTP
        // call made with this client.
        service = retrofit.create(GameVideoService.class);
    }

    /**
     * Every call takes the class lock, even after the instance exists.
     */
    public static synchronized GameVideoModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GameVideoModule();
        }
        return INSTANCE;
    }

    /** The Retrofit service, for endpoints without a method here. */
    public GameVideoService getService() {
        return service;
    }

    /**
     * Wrappers from here on pass params straight to the service; no request is sent until the
     * returned Flowable is subscribed, and each new subscription sends it again.
     */
    public Flowable<GVDataObject<GVUploadInfo>> uploadInfo(Map<String, String> params) {
        return service.uploadInfo(params);
    }

    public Flowable<GVDataObject> videoRelease(Map<String, String> params) {
        return service.videoRelease(params);
    }

    /**
     * This wrapper alone takes Map<String, Object>, so values need not be strings here.
     */
    public Flowable<GVDataObject> videoRestartRelease(Map<String, Object> params) {
        return service.videoRestartRelease(params);
    }

    public Flowable<GVDataObject<List<GVReleasedBean>>> releasedList(Map<String, String> params) {
        return service.releasedList(params);
    }

    public Flowable<GVDataObject<List<GVAuditBean>>> auditList(Map<String, String> params) {
        return service.auditList(params);
    }

    public Flowable<GVDataObject<List<GVFollowBean>>> followList(Map<String, String> params) {
        return service.followList(params);
    }

    public Flowable<GVDataObject> alterLike(Map<String, String> params) {
        return service.alterLike(params);
    }

    public Flowable<GVDataObject> videoPlayTime(Map<String, String> params) {
        return service.videoPlayTime(params);
    }

    public Flowable<GVDataObject<List<GVFansBean>>> fansList(Map<String, String> params) {
        return service.fansList(params);
    }

    public Flowable<GVDataObject> alterAttention(Map<String, String> params) {
        return service.alterAttention(params);
    }

    public Flowable<GVDataObject<List<GVSearchWordBean>>> searchHotWord(Map<String, String> params) {
        return service.searchHotWord(params);
    }

    public Flowable<GVDataObject<List<GVSearchVideoBean>>> searchVideo(Map<String, String> params) {
        return service.searchVideo(params);
    }

    public Flowable<GVDataObject<List<GVSearchResultBean>>> searchGame(Map<String, String> params) {
        return service.searchGame(params);
    }

    public Flowable<GVDataObject<List<GameVideoHomeBean>>> appVideoList(Map<String, String> params) {
        return service.appVideoList(params);
    }

    public Flowable<GVDataObject<List<GVCommentBean>>> myCommentList(Map<String, String> params) {
        return service.myCommentList(params);
    }

    public Flowable<GVDataObject<List<GVFavoriteBean>>> favoriteList(Map<String, String> params) {
        return service.favoriteList(params);
    }

    public Flowable<GVDataObject<GVShortVideoReturnBean>> userProfitList(Map<String, String> params) {
        return service.userProfitList(params);
    }
}
