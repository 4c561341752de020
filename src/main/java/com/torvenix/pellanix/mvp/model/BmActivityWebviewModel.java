/*
 * Serves the H5 activity page: activity details come as a Retrofit Call from the BamenApiModule
 * singleton, while the H5 game URL, share text and share report go through a Retrofit service this
 * model builds on API_DOMAIN. That service uses 10-second connect and read timeouts and default
 * Gson parsing, and runs every call's subscription on the io scheduler; callers still choose the
 * thread they observe on.
 */
package com.torvenix.pellanix.mvp.model;

import com.google.gson.GsonBuilder;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.appinfo.ActivityInfo;
import com.torvenix.pellanix.data.model.appinfo.ActivityShareInfo;
import com.torvenix.pellanix.http.BamenApiModule;
import com.torvenix.pellanix.mvp.contract.BmActivityWebviewContract;
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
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
 * H5活动页的请求：活动详情走 BamenApiModule，其余是下面的活动接口，都在 API_DOMAIN 上。
 */
public class BmActivityWebviewModel implements BmActivityWebviewContract.Model {

    /**
     * Paths are relative, so they resolve under the API_DOMAIN base URL, whose path Retrofit
     * requires to end in a slash.
     */
    interface ActivityApiService {
        /** H5游戏地址（带当前用户） */
        @GET("api/activity/h5/url")
        Flowable<DataObject<String>> getH5Url(@QueryMap Map<String, Object> map);

        /** 活动分享文案 */
        @GET("api/activity/share/content")
        Flowable<DataObject<ActivityShareInfo>> getContent(@Query("activityCode") String activityCode);

        /** 分享上报 */
        @FormUrlEncoded
        @POST("api/activity/share/report")
        Flowable<DataObject> shareReport(@FieldMap Map<String, Object> map);
    }

    private final ActivityApiService apiService;

    public BmActivityWebviewModel() {
        apiService = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ActivityApiService.class);
    }

    @Override
    public Call<DataObject<ActivityInfo.ContentBean>> getActivity(int id) {
        // A Call, not a Flowable: it runs only when executed or enqueued, and only once unless
        // cloned.
        return BamenApiModule.getInstance().getActivity(id);
    }

    @Override
    public Flowable<DataObject<String>> getH5Url(Map<String, Object> map) {
        return apiService.getH5Url(map);
    }

    @Override
    public Flowable<DataObject<ActivityShareInfo>> getContent(String activityCode) {
        // A null activityCode leaves the query parameter out, since Retrofit skips null @Query
        // values.
        return apiService.getContent(activityCode);
    }

    @Override
    public Flowable<DataObject> shareReport(Map<String, Object> map) {
        // Sends the map as form fields; Retrofit rejects null keys or values in it.
        return apiService.shareReport(map);
    }
}
