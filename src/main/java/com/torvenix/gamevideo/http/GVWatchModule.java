/*
 * Builds a Retrofit GVWatchService once, on first use, and shares it. request and report are
 * static helpers that subscribe to any Flowable of GVDataObject. request turns the answer into an
 * HttpBack success or fail on the main thread; report discards it.
 */
package com.torvenix.gamevideo.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.cyrebex.datahttp.interceptor.ReqLogInterceptor;
import com.google.gson.GsonBuilder;
import com.pellanix.basecommonlib.interceptor.ReqCheckSignInterceptor;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.resource.Provider;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared client of the watching side's game-video endpoints (GVWatchService) against
 * API_DOMAIN, with the app's interceptor chain (headers and access sign, log, parameter sign).
 * Calls run on the io scheduler.
 */
public class GVWatchModule {
    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static final int TIMEOUT = 10;
    /**
     * Not volatile; every read goes through getInstance's synchronized block.
     */
    private static GVWatchModule INSTANCE;

    private final GVWatchService service;

    private GVWatchModule() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            // Empty log lines are dropped before they reach BmLogUtils.
            if (!TextUtils.isEmpty(message)) {
                BmLogUtils.i("发送请求 收到响应: " + message);
            }
        });
        // BASIC logs the request line and the response code, size and time, but no headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in the order added, so the logging interceptor sees each
        // request before ReqCheckSignInterceptor handles it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ReqLogInterceptor())
                .addInterceptor(logging)
                .addInterceptor(new ReqCheckSignInterceptor())
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL without a trailing slash, so API_DOMAIN must end in one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        service = retrofit.create(GVWatchService.class);
    }

    public static GVWatchModule getInstance() {
        synchronized (GVWatchModule.class) {
            if (INSTANCE == null) {
                INSTANCE = new GVWatchModule();
            }
        }
        return INSTANCE;
    }

    public GVWatchService service() {
        return service;
    }

    /**
     * Runs a call and hands its answer to back on the main thread: success with the whole answer
     * when its state is "1", fail with the server's message otherwise, fail with "" when the
     * request itself failed.
     */
    @SuppressLint("CheckResult")
    @SuppressWarnings("unchecked")
    public static void request(Flowable<? extends GVDataObject> call, HttpBack back) {
        // observeOn moves only the handlers to the main thread. A thrown error also ends in fail,
        // with an empty message, and because it is handled here it never reaches RxJava's global
        // error handler.
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (o != null && "1".equals(o.getState())) {
                back.success(o);
            } else {
                // Whatever getMsg returns, null included, goes to fail unchanged.
                back.fail(o == null ? "" : o.getMsg());
            }
        }, throwable -> back.fail(""));
    }

    /** Sends a report whose answer nobody reads. */
    @SuppressLint("CheckResult")
    public static void report(Flowable<? extends GVDataObject> call) {
        // Both handlers are empty, so results and errors are dropped. Because an error handler is
        // given, failures don't surface as OnErrorNotImplementedException.
        call.subscribe(o -> { }, throwable -> { });
    }
}
