/*
 * Supports sharing cloud saves: sharing a save and listing the user's shared saves go through a
 * private Retrofit service on API_DOMAIN, while the download info for the user's own saves is
 * delegated to a CloudFileListModel. Both helpers are created with this object and reused for
 * every call, and each method passes its map through unchanged. The two Retrofit calls are
 * subscribed on the IO scheduler, so callers only have to observe on the main thread.
 */
package com.torvenix.pellanix.mvp.model;

import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.UserCloudArchiveBean;
import com.google.gson.GsonBuilder;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.mvp.contract.ShareCloudFileContract;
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
import retrofit2.http.QueryMap;

/**
 * 分享存档的请求：自己的存档列表与云存档页相同（CloudFileListModel），分享与我的分享是下面的接口。
 */
public class ShareCloudFileModel implements ShareCloudFileContract.Model {

    /**
     * The form-encoded POST sends each map entry as a field, and the GET puts the map into the
     * query string.
     */
    interface ShareApiService {
        /** 分享存档（待审核） */
        @FormUrlEncoded
        @POST("api/cloud/archive/share")
        Flowable<DataObject> shareCloudFile(@FieldMap Map<String, Object> map);

        /** 我分享的存档 */
        @GET("api/cloud/archive/share/mine")
        Flowable<DataObject<List<CloudArchiveShareVosBean>>> getMyShareList(@QueryMap Map<String, Object> map);
    }

    private final ShareApiService apiService;
    /**
     * Constructed together with this model; only queryDowloadCloudInfo uses it.
     */
    private final CloudFileListModel cloudModel = new CloudFileListModel();

    public ShareCloudFileModel() {
        // Connect and read time out after 10 seconds; no write timeout is set here, so OkHttp's
        // default applies.
        apiService = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ShareApiService.class);
    }

    @Override
    public Flowable<DataObject> shareCloudFile(Map<String, Object> map) {
        return apiService.shareCloudFile(map);
    }

    @Override
    public Flowable<DataObject<UserCloudArchiveBean>> queryDowloadCloudInfo(Map<String, Object> map) {
        return cloudModel.queryDowloadCloudInfo(map);
    }

    @Override
    public Flowable<DataObject<List<CloudArchiveShareVosBean>>> getMyShareList(Map<String, Object> map) {
        return apiService.getMyShareList(map);
    }
}
