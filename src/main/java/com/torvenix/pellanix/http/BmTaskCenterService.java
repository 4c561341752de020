package com.torvenix.pellanix.http;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.AppVipGiftEntity;
import com.torvenix.pellanix.data.appdetails.GiftBagEntity;
import com.torvenix.pellanix.data.appdetails.GiftInfoEntity;
import com.torvenix.pellanix.data.model.appinfo.SuspensionBallInfo;
import com.torvenix.pellanix.data.model.home.BmHomeActivityInfo;
import com.torvenix.pellanix.data.model.home.ZeroYuanTabStatus;
import com.torvenix.pellanix.data.model.rebate.NoticeRebateBean;
import com.torvenix.pellanix.data.model.task.TaskReceiveInfo;
import com.torvenix.pellanix.data.model.task.UserSignInfo;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserWelfare;
import com.torvenix.pellanix.data.model.userinfo.BmUserVipStatusInfo;
import com.torvenix.pellanix.data.cashflow.SdkPayOrderBean;
import com.torvenix.pellanix.data.model.messageCenter.DownloadReportEntity;
import com.torvenix.pellanix.data.appdetails.GiftBagCountEntity;

import java.util.List;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Task-centre endpoints under API_DOMAIN: app lists, gift bags, rebate notices, MOD reports,
 * cloud archives and phone codes.
 */
public interface BmTaskCenterService {

    /** A page of the app list named by dataId (pageNum, pageSize). */
    @GET("api/task-center/common/list")
    Observable<DataObject<List<AppInfoEntity>>> getCommonList(@QueryMap Map<String, Object> map);

    /** Gift bag counts of a game. */
    @GET("api/task-center/gift-bag/count")
    Flowable<DataObject<GiftBagCountEntity>> bagCount(@QueryMap Map<String, Object> map);

    /** VIP gift bags of a game. */
    @GET("api/task-center/gift-bag/vip-list")
    Observable<DataObject<AppVipGiftEntity>> vipBagList(@QueryMap Map<String, Object> map);

    /** One VIP gift bag. */
    @GET("api/task-center/gift-bag/vip-detail")
    Observable<DataObject<GiftBagEntity>> vipBagDetail(@QueryMap Map<String, Object> map);

    /** Creates the pay order of a gift bag. */
    @FormUrlEncoded
    @POST("api/task-center/gift-bag/order")
    Flowable<SdkPayOrderBean> getGiftOrderNo(@FieldMap Map<String, Object> map);

    /** Reports an app download. */
    @FormUrlEncoded
    @POST("api/task-center/app/download-report")
    Call<DownloadReportEntity> appDownloadInfo(@FieldMap Map<String, Object> map);

    /** The floating entry of the home screen. */
    @GET("api/task-center/home/ball")
    Flowable<DataObject<SuspensionBallInfo>> getBallInfo(@QueryMap Map<String, Object> map);

    /** The welfare floating entry of the home screen. */
    @GET("api/task-center/home/float-ball")
    Flowable<DataObject<SuspensionBallInfo>> floatBall(@QueryMap Map<String, Object> map);

    /** Today's sign-in of the user. */
    @GET("api/task-center/sign/info")
    Flowable<DataObject<UserSignInfo>> userSignInfo(@QueryMap Map<String, Object> map);

    /** Signs the user in for today; answers the days in a row and the beans it gave. */
    @FormUrlEncoded
    @POST("api/task-center/sign/in")
    Flowable<DataObject<UserSignInfo>> userSignIn(@FieldMap Map<String, Object> map);

    /** Task rewards of the user. */
    @GET("api/task-center/task/receive-info")
    Flowable<DataObject<TaskReceiveInfo>> getReceiveInfo(@QueryMap Map<String, Object> map);

    /** Claims a home activity reward. */
    @FormUrlEncoded
    @POST("api/task-center/home/received")
    Flowable<BmHomeActivityInfo> received(@FieldMap Map<String, Object> map);

    /** Whether the user may take a VIP gift. */
    @GET("api/task-center/vip/check")
    Observable<DataObject<BmUserVipStatusInfo>> checkVip(@QueryMap Map<String, Object> map);

    /** Tabs of the zero/one-yuan zone. */
    @GET("api/task-center/zero-yuan/tabs")
    Observable<DataObject<ZeroYuanTabStatus>> getZeroYuanTabStatus(@QueryMap Map<String, Object> map);

    /** Real-name verification of the user. */
    @FormUrlEncoded
    @POST("api/task-center/real-name/auth")
    Call<DataObject> realNameAuth(@FieldMap Map<String, Object> map);

    /** The new-user welfare of an activity. */
    @GET("api/task-center/new-user/welfare")
    Observable<DataObject<BmNewUserWelfare>> rewardInfo(@QueryMap Map<String, Object> map);

    /** Receives a gift bag with an exchange code. */
    @FormUrlEncoded
    @POST("api/task-center/gift-bag/receive")
    Observable<DataObject<GiftInfoEntity>> receiveGiftBag(@FieldMap Map<String, Object> map);

    /** The rebate notice of a game for the user. */
    @GET("api/task-center/rebate/unread")
    Observable<DataObject<NoticeRebateBean>> getRebateUnreadInfo(@QueryMap Map<String, Object> map);

    /** Clears the red point of a gift tab. */
    @FormUrlEncoded
    @POST("api/task-center/red-point/cancel")
    Flowable<DataObject> redPointCancel(@FieldMap Map<String, Object> map);

    /** Marks the rebate notice of a game as read. */
    @FormUrlEncoded
    @POST("api/task-center/rebate/read-mark")
    Flowable<DataObject> updateReadMark(@FieldMap Map<String, Object> map);

    /** Asks for an update of an app. */
    @FormUrlEncoded
    @POST("api/task-center/app/ask-update")
    Flowable<DataObject> askUpdate(@FieldMap Map<String, Object> map);

    /** Reports a MOD start or use. */
    @FormUrlEncoded
    @POST("api/task-center/mod/report")
    Observable<DataObject> ggOrByReport(@FieldMap Map<String, Object> map);

    /** Saves an uploaded cloud archive. */
    @FormUrlEncoded
    @POST("api/task-center/cloud/save")
    Flowable<DataObject> saveCloudInfo(@FieldMap Map<String, Object> map);

    /** Sends a verification code to a phone. */
    @FormUrlEncoded
    @POST("api/task-center/sms/send")
    Call<DataObject> send2Mobile(@FieldMap Map<String, Object> map);

    /** Checks a verification code sent to a phone. */
    @GET("api/task-center/sms/check")
    Call<DataObject> checkIdentifyingCode(@Query("phone") String phone, @Query("code") String identifyingCode);

    /** Binds a phone to the logged-in user after checking the code sent to it. */
    @FormUrlEncoded
    @POST("api/task-center/sms/bind")
    Call<DataObject> bindPhone(@FieldMap Map<String, Object> map);
}
