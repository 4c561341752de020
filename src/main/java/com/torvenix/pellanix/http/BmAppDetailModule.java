/*
 * Wraps one Retrofit service of game-detail requests behind a lazily built singleton: getInstance
 * creates the client once, and each public method forwards its map unchanged to the matching
 * interface method. GET requests send the map as URL query parameters, and form POSTs send it as a
 * url-encoded body. Every call is cold, so nothing goes out until subscription, and each
 * subscription sends a new request. HTTP errors and malformed JSON reach the subscriber as
 * onError. The only state is the single service instance.
 */
package com.torvenix.pellanix.http;

import com.google.gson.GsonBuilder;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.AppThreeCommentVosEntity;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.data.appdetails.OneYuanGiftBagEntity;
import com.torvenix.pellanix.data.appdetails.PeripheralInformationEntity;
import com.torvenix.pellanix.data.appdetails.RechargeGiftListBean;
import com.torvenix.pellanix.data.appdetails.TagListEntity;
import com.torvenix.pellanix.data.appdetails.TaskInfosEntity;
import com.torvenix.pellanix.data.model.Message;
import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.data.model.rebate.RebateApplyBean;
import com.torvenix.pellanix.data.model.rebate.RebateRecordBean;
import com.torvenix.pellanix.data.model.task.BmShareInfo;
import com.torvenix.pellanix.data.model.trade.TradeCommodityBean;
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
import io.reactivex.Observable;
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
 * 游戏详情页及其礼包、分类、专区、返利记录的请求，全部在 API_DOMAIN 上。
 * Every Flowable/Observable subscribes on Schedulers.io(); callers switch to the main thread.
 */
public class BmAppDetailModule {

    /**
     * Package-private, so code outside this package reaches it only through the module's
     * forwarding methods; Retrofit turns each annotated method into a request whose path is
     * resolved against API_DOMAIN. A null key or value in any QueryMap or FieldMap makes Retrofit
     * throw instead of sending.
     */
    interface BmAppDetailService {
        /** 应用详情（不含周边） */
        @GET("api/app/details")
        Flowable<DataObject<AppInfoEntity>> appDetailsNoPeriphery(@QueryMap Map<String, Object> map);

        /** 应用周边信息：评论统计、任务、收藏、礼包数、交易数 */
        @GET("api/app/surround")
        Flowable<DataObject<PeripheralInformationEntity>> surroundInfo(@QueryMap Map<String, Object> map);

        /** 收藏 */
        @FormUrlEncoded
        @POST("api/app/favorite/add")
        Flowable<DataObject> collect(@FieldMap Map<String, Object> map);

        /** 取消收藏 */
        @FormUrlEncoded
        @POST("api/app/favorite/cancel")
        Flowable<DataObject> cancelCollect(@FieldMap Map<String, Object> map);

        /** 分享信息 */
        @GET("api/share/info")
        Flowable<DataObject<BmShareInfo>> getShareInfo(@QueryMap Map<String, Object> map);

        /** 新游预约 */
        @FormUrlEncoded
        @POST("api/app/subscription/add")
        Flowable<Message> getNewGameAppointment(@FieldMap Map<String, Object> map);

        /** 取消新游预约 */
        @FormUrlEncoded
        @POST("api/app/subscription/cancel")
        Flowable<Message> cancelNewGameAppointment(@FieldMap Map<String, Object> map);

        /** 分类页顶部标签 */
        @GET("api/classify/tabs")
        Flowable<DataObject<List<TagListEntity>>> getTabByCode(@QueryMap Map<String, Object> map);

        /** 一级分类下的子分类 */
        @GET("api/classify/children")
        Flowable<DataObject<List<BmIndicatorChildEntity>>> getClassifyByParentId(@QueryMap Map<String, Object> map);

        /** 分类下的游戏（分页，可按包大小过滤） */
        @GET("api/classify/apps")
        Flowable<DataObject<List<AppInfoEntity>>> getInfiniteAppList(@QueryMap Map<String, Object> map);

        /** 1元购买到的礼包 */
        @GET("api/gift-bag/one-yuan/bought")
        Observable<DataObject<OneYuanGiftBagEntity>> getOneYuanGiftBag(@QueryMap Map<String, Object> map);

        /** 游戏的礼包列表 */
        @GET("api/gift-bag/list")
        Flowable<DataObject<List<GiftBagVoListEntity>>> giftBagList(@QueryMap Map<String, Object> map);

        /** 游戏的充值礼包列表（含小号礼包码与返利申请记录） */
        @GET("api/gift-bag/recharge/list")
        Flowable<DataObject<List<RechargeGiftListBean>>> rechargeGiftList(@QueryMap Map<String, Object> map);

        /** 领取礼包 */
        @FormUrlEncoded
        @POST("api/gift-bag/receive")
        Flowable<DataObject<GiftBagVoListEntity>> receiveGiftBag(@FieldMap Map<String, Object> map);

        /** 我的礼包（type 0 可领取，1 已领取） */
        @GET("api/gift-bag/mine")
        Flowable<DataObject<List<GiftBagVoListEntity>>> myGiftBags(@QueryMap Map<String, Object> map);

        /** 游戏评论（分页，最新在前） */
        @GET("api/app/comment/list")
        Flowable<DataObject<List<AppThreeCommentVosEntity>>> commentList(@QueryMap Map<String, Object> map);

        /** 发表游戏评论 */
        @FormUrlEncoded
        @POST("api/app/comment/add")
        Flowable<DataObject> postComment(@FieldMap Map<String, Object> map);

        /** 限时任务 */
        @GET("api/task-center/limit-task/list")
        Flowable<DataObject<List<TaskInfosEntity>>> limitTasks(@QueryMap Map<String, Object> map);

        /** 举报游戏/内容 */
        @FormUrlEncoded
        @POST("api/report/add")
        Flowable<DataObject> report(@FieldMap Map<String, Object> map);

        /** 搜索游戏（分页） */
        @GET("api/app/search")
        Flowable<DataObject<List<AppInfoEntity>>> searchApps(@QueryMap Map<String, Object> map);

        /** 游戏的在售交易商品（分页） */
        @GET("api/trade/commodity/list")
        Flowable<DataObject<List<TradeCommodityBean>>> tradeCommodities(@QueryMap Map<String, Object> map);

        /** 可申请返利的游戏 */
        @GET("api/rebate/apps")
        Flowable<DataObject<List<RebateApplyBean.ContentBean>>> rebateApps(@QueryMap Map<String, Object> map);

        /** 返利申请记录 */
        @GET("api/rebate/record")
        Flowable<DataObject<List<RebateRecordBean>>> rebateRecords(@QueryMap Map<String, Object> map);
    }

    /**
     * Written only inside synchronized getInstance and never cleared, so the first instance, with
     * the API_DOMAIN value read at that time, lives for the rest of the process.
     */
    private static BmAppDetailModule INSTANCE;
    /**
     * Built once in the constructor; every forwarding method calls into this same proxy.
     */
    private final BmAppDetailService service;

    /**
     * Connecting, and any single read or write, may wait at most 10 seconds before the request
     * errors; this client is separate from the one BmUserCenterModule builds.
     */
    private BmAppDetailModule() {
        // Retrofit requires the base URL to end with a slash and appends the relative paths above
        // after it; a missing or malformed API_DOMAIN throws here, on the first getInstance call.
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
                .create(BmAppDetailService.class);
    }

    /**
     * Synchronized, so two threads calling first at the same time still get one instance and one
     * client; later calls take the lock but only return the stored instance.
     */
    public static synchronized BmAppDetailModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BmAppDetailModule();
        }
        return INSTANCE;
    }

    /**
     * Forwards to GET api/app/details; the map becomes the query string, so for example {a=1, b=2}
     * gives ?a=1&b=2.
     */
    public Flowable<DataObject<AppInfoEntity>> appDetailsNoPeriphery(Map<String, Object> map) {
        return service.appDetailsNoPeriphery(map);
    }

    public Flowable<DataObject<PeripheralInformationEntity>> surroundInfo(Map<String, Object> map) {
        return service.surroundInfo(map);
    }

    /**
     * Form POST; the raw DataObject type leaves the response payload untyped.
     */
    public Flowable<DataObject> collect(Map<String, Object> map) {
        return service.collect(map);
    }

    public Flowable<DataObject> cancelCollect(Map<String, Object> map) {
        return service.cancelCollect(map);
    }

    public Flowable<DataObject<BmShareInfo>> getShareInfo(Map<String, Object> map) {
        return service.getShareInfo(map);
    }

    /**
     * Answers a Message rather than a DataObject, as the cancel call below does, so its response
     * is parsed into a different type.
     */
    public Flowable<Message> getNewGameAppointment(Map<String, Object> map) {
        return service.getNewGameAppointment(map);
    }

    public Flowable<Message> cancelNewGameAppointment(Map<String, Object> map) {
        return service.cancelNewGameAppointment(map);
    }

    public Flowable<DataObject<List<TagListEntity>>> getTabByCode(Map<String, Object> map) {
        return service.getTabByCode(map);
    }

    public Flowable<DataObject<List<BmIndicatorChildEntity>>> getClassifyByParentId(Map<String, Object> map) {
        return service.getClassifyByParentId(map);
    }

    public Flowable<DataObject<List<AppInfoEntity>>> getInfiniteAppList(Map<String, Object> map) {
        return service.getInfiniteAppList(map);
    }

    /**
     * The only Observable in this module: unlike the Flowable methods it has no backpressure, and
     * callers subscribe with an Observer.
     */
    public Observable<DataObject<OneYuanGiftBagEntity>> getOneYuanGiftBag(Map<String, Object> map) {
        return service.getOneYuanGiftBag(map);
    }

    public Flowable<DataObject<List<GiftBagVoListEntity>>> giftBagList(Map<String, Object> map) {
        return service.giftBagList(map);
    }

    public Flowable<DataObject<List<RechargeGiftListBean>>> rechargeGiftList(Map<String, Object> map) {
        return service.rechargeGiftList(map);
    }

    /**
     * Form POST that answers the received bag itself; nothing is cached here, so a second call
     * sends a second request.
     */
    public Flowable<DataObject<GiftBagVoListEntity>> receiveGiftBag(Map<String, Object> map) {
        return service.receiveGiftBag(map);
    }

    /**
     * GET with the map as query, answering the same GiftBagVoListEntity list type as giftBagList.
     */
    public Flowable<DataObject<List<GiftBagVoListEntity>>> myGiftBags(Map<String, Object> map) {
        return service.myGiftBags(map);
    }

    public Flowable<DataObject<List<AppThreeCommentVosEntity>>> commentList(Map<String, Object> map) {
        return service.commentList(map);
    }

    /**
     * Form POST; a retried or repeated subscription posts the comment again, since each
     * subscription sends its own request.
     */
    public Flowable<DataObject> postComment(Map<String, Object> map) {
        return service.postComment(map);
    }

    public Flowable<DataObject<List<TaskInfosEntity>>> limitTasks(Map<String, Object> map) {
        return service.limitTasks(map);
    }

    public Flowable<DataObject> report(Map<String, Object> map) {
        return service.report(map);
    }

    /**
     * Paged GET; the page to fetch comes only from what the caller puts in the map.
     */
    public Flowable<DataObject<List<AppInfoEntity>>> searchApps(Map<String, Object> map) {
        return service.searchApps(map);
    }

    public Flowable<DataObject<List<TradeCommodityBean>>> tradeCommodities(Map<String, Object> map) {
        return service.tradeCommodities(map);
    }

    public Flowable<DataObject<List<RebateApplyBean.ContentBean>>> rebateApps(Map<String, Object> map) {
        return service.rebateApps(map);
    }

    /**
     * Last forwarder; a new endpoint needs a declaration in the interface above and a matching
     * method here.
     */
    public Flowable<DataObject<List<RebateRecordBean>>> rebateRecords(Map<String, Object> map) {
        return service.rebateRecords(map);
    }
}
