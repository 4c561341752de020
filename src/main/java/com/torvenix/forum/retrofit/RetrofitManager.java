/*
 * Lazily builds one shared Retrofit with 15-second connect and read timeouts and Gson conversion,
 * and hands out service proxies from it. Every create call uses the same client and base URL.
 */
package com.torvenix.forum.retrofit;

import com.google.gson.GsonBuilder;
import com.torvenix.resource.Provider;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * One Retrofit for the forum's services, on the app's API domain (which ends with "/"). Calls
 * subscribe on Schedulers.io(); callers switch to the main thread themselves.
 */
public class RetrofitManager {
    private static RetrofitManager INSTANCE;
    private final Retrofit retrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * Synchronized so that two threads asking at first use cannot build two instances. The base
     * URL property is read once, at that first build.
     */
    public static synchronized RetrofitManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RetrofitManager();
        }
        return INSTANCE;
    }

    /**
     * Each call returns a new proxy for the given interface, but all proxies share this one
     * Retrofit and OkHttp client.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
