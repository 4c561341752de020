/*
 * Serves the cloud save screens: saving a save's record goes through the task center singleton,
 * while listing shared saves, deleting, reading a game's save settings, renaming, listing the
 * user's own saves and reporting downloads go through a Retrofit service built here on API_DOMAIN.
 * That service uses 10-second connect, read and write timeouts and default Gson parsing, and runs
 * subscriptions on the io scheduler. Each Retrofit-backed Flowable sends its request only when
 * subscribed, and again on each new subscription.
 */
package com.torvenix.pellanix.mvp.model;

import com.fennonor.home.mvp.model.entity.CloudEntity;
import com.gf.p.bean.UserCloudArchiveBean;
import com.google.gson.GsonBuilder;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.CloudFileBean;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.contract.CloudFileListContract;
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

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
import retrofit2.http.QueryMap;

/**
 * 云存档请求：保存（上传后登记）走任务中心的接口，其余是下面的云存档接口，都在 API_DOMAIN 上。
 */
public class CloudFileListModel implements CloudFileListContract.Model {

    /**
     * GET methods put the map in the query string and form-encoded POST methods put it in the
     * body; in both cases Retrofit rejects null keys or values.
     */
    interface CloudApiService {
        /** 游戏的玩家分享存档（分页）与游戏信息 */
        @GET("api/cloud/archive/share/list")
        Flowable<DataObject<CloudFileBean>> getCloudFileList(@QueryMap Map<String, Object> map);

        /** 删除当前用户的存档（ids 逗号分隔） */
        @FormUrlEncoded
        @POST("api/cloud/archive/delete")
        Flowable<DataObject> deleteCloudFile(@FieldMap Map<String, Object> map);

        /** 游戏的云存档设置 */
        @GET("api/cloud/archive/info")
        Flowable<DataObject<CloudEntity>> getCloudInfo(@QueryMap Map<String, Object> map);

        /** 修改存档名称 */
        @FormUrlEncoded
        @POST("api/cloud/archive/rename")
        Flowable<DataObject> editArchiveName(@FieldMap Map<String, Object> map);

        /** 当前用户在该游戏下的存档 */
        @GET("api/cloud/archive/mine")
        Flowable<DataObject<UserCloudArchiveBean>> queryDowloadCloudInfo(@QueryMap Map<String, Object> map);

        /** 存档下载成功上报（type 2 为玩家分享的存档） */
        @FormUrlEncoded
        @POST("api/cloud/archive/download/report")
        Flowable<DataObject> reportDownload(@FieldMap Map<String, Object> map);
    }

    /**
     * Built once per model instance together with its own OkHttpClient, so separate models do not
     * share a connection pool.
     */
    private final CloudApiService apiService;

    public CloudFileListModel() {
        apiService = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(CloudApiService.class);
    }

    @Override
    public Flowable<DataObject<CloudFileBean>> getCloudFileList(Map<String, Object> map) {
        return apiService.getCloudFileList(map);
    }

    @Override
    public Flowable<DataObject> deleteCloudFile(Map<String, Object> map) {
        return apiService.deleteCloudFile(map);
    }

    @Override
    public Flowable<DataObject<CloudEntity>> getCloudInfo(Map<String, Object> map) {
        return apiService.getCloudInfo(map);
    }

    @Override
    public Flowable<DataObject> saveCloudInfo(Map<String, Object> map) {
        // The only request not on this model's Retrofit service, so it follows the task center
        // module's own client settings.
        return BmTaskCenterModule.getInstance().saveCloudInfo(map);
    }

    @Override
    public Flowable<DataObject> editArchiveName(Map<String, Object> map) {
        return apiService.editArchiveName(map);
    }

    @Override
    public Flowable<DataObject<UserCloudArchiveBean>> queryDowloadCloudInfo(Map<String, Object> map) {
        return apiService.queryDowloadCloudInfo(map);
    }

    /** 存档下载成功上报 */
    public Flowable<DataObject> reportDownload(Map<String, Object> map) {
        // Not part of CloudFileListContract.Model, so callers need a CloudFileListModel reference,
        // not the interface, to use it.
        return apiService.reportDownload(map);
    }
}
