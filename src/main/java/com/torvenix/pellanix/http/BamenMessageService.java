/*
 * Retrofit interface for the message center: endpoints keyed by userId read unread counts and
 * message pages and mark messages read, each returning a Call for the caller to run. The VIP
 * upgrade count instead returns a Flowable of DataObject and sends no user id.
 */
package com.torvenix.pellanix.http;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.VipUnreadSumBean;
import com.torvenix.pellanix.data.model.messageCenter.BmMessagePageEntity;
import com.torvenix.pellanix.data.model.messageCenter.MessageMenuCountEntity;
import com.torvenix.pellanix.data.model.messageCenter.UnReadMessageCountEntity;
import com.torvenix.pellanix.data.model.messageCenter.UnReadMessageReadEntity;
import com.torvenix.pellanix.data.model.messageCenter.UpdateEntity;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every argument, including those of the two POSTs that mark messages read, is sent as a URL query
 * parameter, so none of these methods sends a request body.
 */
public interface BamenMessageService {

    /**
     * 查询我的消息tab气泡的未读消息数量
     */
    @GET("msg/messageMenu/unreadSum")
    Call<MessageMenuCountEntity> getMenuMsgCount(@Query("userId") long userId);

    /**
     * 查询所有消息
     */
    @GET("msg/messageCenter")
    Call<BmMessagePageEntity> getMessageList(@Query("userId") long userId,
                                             @Query("messageType") int messageType, @Query("pageNum") int pageNum);

    /**
     * 查询所有未读消息数
     */
    @GET("msg/unreadSum")
    Call<UnReadMessageCountEntity> getUnReadMessageCount(@Query("userId") long userId);

    /**
     * 一键已读
     */
    @POST("msg/readAll")
    Call<UnReadMessageReadEntity> setAllIsRead(@Query("userId") long userId, @Query("messageType") long messageType);

    /**
     * 单个读消息
     */
    @POST("msg/read")
    Call<UpdateEntity> setMessageIsRead(@Query("userId") long userId, @Query("messageId") long messageId);

    /**
     * VIP升级消息未读数
     */
    @GET("msg/userVipUpgradeMessage/unreadSum")
    Flowable<DataObject<VipUnreadSumBean>> vipUnreadSum();

}
