/*
 * Declares the main API's endpoints as a Retrofit interface, which BamenApiModule turns into a
 * proxy and forwards to. Relative paths resolve against that module's base URL ending in "v3571/",
 * except getUploadInfo, whose @Url argument replaces the whole URL.
 */
package com.torvenix.pellanix.http;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.BmRechargeBean;
import com.torvenix.pellanix.data.cashflow.NewYearBean;
import com.torvenix.pellanix.data.cashflow.SwitchMineBean;
import com.torvenix.pellanix.data.model.appinfo.ActivityInfo;
import com.torvenix.pellanix.data.model.appinfo.GmGameBean;
import com.torvenix.pellanix.data.model.appinfo.PageSwitchBean;
import com.torvenix.pellanix.data.model.appinfo.UpdateVersion;
import com.torvenix.pellanix.data.model.appinfo.UploadInfo;
import com.torvenix.pellanix.data.model.messageCenter.DownloadReportEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface BamenApiService {


    /**
     * 上报下载行为
     */
    @FormUrlEncoded
    @POST("api/app/download/report")
    Call<DownloadReportEntity> getDownloadReport(@FieldMap Map<String, Object> map);


    /**
     *  获取阿里云 上传视频所需信息
     */
    @GET
    Call<UploadInfo> getUploadInfo(@Url String url);


    /**
     * 新春
     */
    @GET("api/activity/newYear")
    Call<NewYearBean> newYear();

    /**
     * 首页右上角拉新返利统计接口
     * */
    @GET("api/userInvitation/count")
    Call<DataObject> statistics();

    /**
     * 充值成功后接口
     */
    @GET("api/user/extend/rechargeSucceed")
    Flowable<DataObject<BmRechargeBean>> rechargeSucceed(@QueryMap Map<String ,Object> map);

    /**
     * 仓库模块开关状态
     */
    @GET("api/switch/myMine")
    Call<DataObject<SwitchMineBean>> myMine(@QueryMap Map<String,String> map);

    /**
     * GM游戏登录参数
     */
    @GET("api/app/gmLoginParam")
    Call<DataObject<GmGameBean>> gmLoginParam(@Query("appId") long appId, @Query("userId") long uid);
    /**
     * 活动信息
     */
    @GET("api/activity/getActivity")
    Call<DataObject<ActivityInfo.ContentBean>> getActivity(@Query("id") int id);

    /**
     * 提交审核开关状态
     */
    @GET("api/switch/manage")
    Flowable<DataObject<PageSwitchBean>> manage(@QueryMap Map<String,Object> map);

    /**
     * 仓库模块开最新开关状态
     */
    @GET("api/switch/myMine")
    Flowable<DataObject<PageSwitchBean>> myMine();

    /**
     * 版本更新
     */
    @GET("api/app/version")
    Call<UpdateVersion> checkAppVersion(@Query("packageName") String packageName, @Query("channelCode") String channelCode, @Query("versionCode") int versionCode);
}
