/*
 * Builds, once, a Retrofit instance on API_DOMAIN and a service from it, then forwards each public
 * method's map to that service unchanged. Unlike BmAppDetailModule it keeps the Retrofit instance
 * itself, which setMessageIsRead uses to create a second service interface on demand. Flowable
 * calls subscribe on Schedulers.io() and send nothing until subscribed; the one Call result runs
 * only when the caller executes or enqueues it.
 */
package com.torvenix.pellanix.http;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.UserGiftEntity;
import com.torvenix.pellanix.data.cashflow.VipGradeBean;
import com.torvenix.pellanix.data.model.Message;
import com.torvenix.pellanix.data.model.messageCenter.UpdateEntity;
import com.torvenix.pellanix.data.model.rebate.RebateRecordGameInfosBean;
import com.torvenix.resource.Provider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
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
 * Calls of the account screens of the "my" tab: VIP grade, the user's collections, games, shares,
 * comments and gift codes, reading messages, and re-submitting a rebate application.
 * Lists come as JSON objects the pages show field by field.
 */
public class BmUserCenterModule {

    interface BmUserCenterService {
        /**
         * The path starts with taurus/ rather than api/, yet still resolves against API_DOMAIN;
         * the map is typed String to String, so numbers must be turned to text first.
         */
        @GET("taurus/api/vip/grade")
        Flowable<DataObject<VipGradeBean>> vipGrade(@QueryMap Map<String, String> map);

        /** type 1 games, 2 posts, 3 videos, 4 cloud saves. */
        @GET("api/user/collection/list")
        Flowable<DataObject<List<JsonObject>>> collections(@QueryMap Map<String, Object> map);

        /**
         * Form POST; the map goes into the request body, not the URL.
         */
        @FormUrlEncoded
        @POST("api/user/collection/delete")
        Flowable<DataObject> deleteCollections(@FieldMap Map<String, Object> map);

        /** collect 1 the collected games, 0 the played ones. */
        @GET("api/user/game/list")
        Flowable<DataObject<List<JsonObject>>> myGames(@QueryMap Map<String, Object> map);

        /**
         * Items arrive as raw JsonObjects, so a renamed server field shows up only where a page
         * reads it, not during parsing.
         */
        @GET("api/user/share/list")
        Flowable<DataObject<List<JsonObject>>> myShares(@QueryMap Map<String, Object> map);

        @GET("api/user/comment/list")
        Flowable<DataObject<List<JsonObject>>> myComments(@QueryMap Map<String, Object> map);

        @GET("api/user/gift/list")
        Flowable<DataObject<List<UserGiftEntity>>> myGifts(@QueryMap Map<String, Object> map);

        /**
         * Typed, unlike the lists above, so Gson maps the response onto
         * RebateRecordGameInfosBean.ContentBean fields.
         */
        @GET("api/rebate/record/detail")
        Flowable<DataObject<RebateRecordGameInfosBean.ContentBean>> rebateRecordDetail(@QueryMap Map<String, Object> map);

        /**
         * Answers a Message rather than a DataObject.
         */
        @FormUrlEncoded
        @POST("api/rebate/resubmit")
        Flowable<Message> rebateResubmit(@FieldMap Map<String, Object> map);
    }

    private static BmUserCenterModule INSTANCE;
    /**
     * Kept after construction for setMessageIsRead, the one method that builds a service other
     * than BmUserCenterService.
     */
    private final Retrofit retrofit;
    private final BmUserCenterService service;

    private BmUserCenterModule() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("API_DOMAIN"))
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        // Parsed once here; every forwarding method below uses this proxy.
        service = retrofit.create(BmUserCenterService.class);
    }

    /**
     * Synchronized lazy creation: the first caller builds the client and reads API_DOMAIN, and
     * every later caller gets that same instance.
     */
    public static synchronized BmUserCenterModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BmUserCenterModule();
        }
        return INSTANCE;
    }

    public Flowable<DataObject<VipGradeBean>> vipGrade(Map<String, String> map) {
        return service.vipGrade(map);
    }

    public Flowable<DataObject<List<JsonObject>>> collections(Map<String, Object> map) {
        return service.collections(map);
    }

    public Flowable<DataObject> deleteCollections(Map<String, Object> map) {
        return service.deleteCollections(map);
    }

    public Flowable<DataObject<List<JsonObject>>> myGames(Map<String, Object> map) {
        return service.myGames(map);
    }

    public Flowable<DataObject<List<JsonObject>>> myShares(Map<String, Object> map) {
        return service.myShares(map);
    }

    public Flowable<DataObject<List<JsonObject>>> myComments(Map<String, Object> map) {
        return service.myComments(map);
    }

    public Flowable<DataObject<List<UserGiftEntity>>> myGifts(Map<String, Object> map) {
        return service.myGifts(map);
    }

    public Flowable<DataObject<RebateRecordGameInfosBean.ContentBean>> rebateRecordDetail(Map<String, Object> map) {
        return service.rebateRecordDetail(map);
    }

    public Flowable<Message> rebateResubmit(Map<String, Object> map) {
        return service.rebateResubmit(map);
    }

    /** msg/read of the message service: marks one message of the user read. */
    public retrofit2.Call<UpdateEntity> setMessageIsRead(long userId, long messageId) {
        // Creates a new BamenMessageService proxy on every call, sharing this client and base URL;
        // the returned Call is not sent until execute or enqueue, and it can run only once.
        return retrofit.create(BamenMessageService.class).setMessageIsRead(userId, messageId);
    }
}
