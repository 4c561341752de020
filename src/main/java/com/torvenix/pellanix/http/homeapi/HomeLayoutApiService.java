package com.torvenix.pellanix.http.homeapi;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.TopicEntity;
import com.torvenix.pellanix.data.model.appinfo.BmAppDetailInfo;
import com.torvenix.pellanix.data.model.appinfo.TapTapData;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.data.model.home.BmAppInfo;
import com.torvenix.pellanix.data.model.home.BmIndicatorEntity;
import com.torvenix.pellanix.data.model.home.DataNewObject;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * description:首页独立接口
 */

public interface HomeLayoutApiService {

    /**
     * 退出广告弹框
     */
    @GET("api/layout/pages/exit")
    Flowable<DataObject<AdvContentData>> getExitDialog();

    /**
     * 首页请求数据
     */
    @GET("api/layout/pages/{pageCode}")
    Flowable<DataNewObject> getHomeTabPageData(@Path("pageCode") String pageCode, @QueryMap Map<String, Object> params);

    /**
     * 获取指示器数据
     */
    @GET("api/layout/pages/{pageCode}")
    Observable<DataObject<BmIndicatorEntity>> getTabIndicatorList(@Path("pageCode") String pageCode);

    /**
     * 开屏广告接口
     */
    @GET("api/layout/pages/peacock")
    Flowable<DataObject<AdvContentData>> advOpen();

    /**
     * 应用详情
     */
    @GET("api/layout/pages/{pageCode}")
    Flowable<DataObject<BmAppDetailInfo>> getAppDetail(@Path("pageCode") String pageCode, @Query("appId") long appId);

    /**
     * 全部专题
     */
    @GET("api/layout/pages/{pageCode}")
    Flowable<DataObject<TopicEntity>> allTopic(@Path("pageCode") String pageCode, @QueryMap Map<String, Object> params);

    /**
     * TapTap 页的卡片
     */
    @GET("api/layout/pages/{pageCode}")
    Flowable<BmAppInfo> getTapTapData(@Path("pageCode") String pageCode, @QueryMap Map<String, Object> params);

    /**
     * TapTap 页换一张卡片
     */
    @GET("api/layout/cards/update")
    Flowable<DataObject<TapTapData>> updateTapTapItem(@QueryMap Map<String, Object> params);
}
