/*
 * Declares the cash-flow endpoints as a Retrofit interface that BamenCashFlowModule turns into a
 * proxy and forwards to. Paths are relative to the TAURUS_DOMAIN base. Most start with
 * "taurus/api/", while the exclusive voucher endpoints start with "api/taurus/v1" or
 * "api/taurus/v2", and both prefixes resolve against the same base. GET methods take their inputs
 * as query parameters, and POST methods take them as form fields.
 */
package com.torvenix.pellanix.http;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.BillBean;
import com.torvenix.pellanix.data.cashflow.BmCardBean;
import com.torvenix.pellanix.data.cashflow.CardWrapBean;
import com.torvenix.pellanix.data.cashflow.CashCouponBean;
import com.torvenix.pellanix.data.cashflow.CashCouponDetailsBean;
import com.torvenix.pellanix.data.cashflow.ChannelBean;
import com.torvenix.pellanix.data.cashflow.FlowingInfo;
import com.torvenix.pellanix.data.cashflow.GameVouchersBean;
import com.torvenix.pellanix.data.cashflow.OrderBean;
import com.torvenix.pellanix.data.cashflow.PayAisleInfoBean;
import com.torvenix.pellanix.data.cashflow.PayResultBean;
import com.torvenix.pellanix.data.cashflow.SdkPayOrderBean;
import com.torvenix.pellanix.data.cashflow.UseRecordsBean;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.model.appinfo.BamenPeas;
import com.torvenix.pellanix.data.model.task.ModelPageInfo;
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BamenCashFlowService {


    /**
     * 充值渠道开关
     */
    @GET("taurus/api/channelSwitch/info")
    Call<DataObject<List<ChannelBean>>> channelSwitch(@QueryMap Map<String ,String> map);
    /**
     * 充值生成订单
     */
    @FormUrlEncoded
    @POST("taurus/api/bmb/pay/order")
    Call<DataObject<OrderBean>> orderNo(@FieldMap Map<String ,String> map);
    /**
     * 我的秘钥列表
     */
    @GET("taurus/api/cardVoucher/bmbCardList")
    Call<DataObject<ModelPageInfo<BmCardBean>>> bmbCardList(@QueryMap Map<String ,String> map);

    /**
     * 电子卡详情
     */
    @GET("taurus/api/bmbCard/userDetails")
    Call<DataObject<BmCardBean>> bmcarddetails(@QueryMap Map<String ,String> map);
    /**
     * 查询消费账单
     */
    @GET("taurus/api/consume/bill")
    Call<DataObject<ModelPageInfo<BillBean>>> billList(@QueryMap Map<String ,String> map);
    /**
     * 查询流水记录
     */
    @GET("taurus/api/bmb/flowingList")
    Call<DataObject<ModelPageInfo<FlowingInfo>>> flowingList(@QueryMap Map<String ,String> map);
    /**
     * 卡使用记录
     */
    @GET("taurus/api/bmbCard/flowingList")
    Call<DataObject<ModelPageInfo<UseRecordsBean>>> userecords(@QueryMap Map<String ,String> map);
    /**
     * vip所有特权
     */
    @GET("taurus/api/vip/allPrivilege")
    Call<DataObject<VipPricilegeBean>> allPrivilege(@QueryMap Map<String,String> map);
    /**
     * vip现金券详情
     */
    @GET("taurus/api/voucher/details")
    Call<DataObject<CashCouponDetailsBean>> voucherDetails(@QueryMap Map<String ,String> map);
    /**
     * 现金券列表
     */
    @GET("taurus/api/cardVoucher/voucherList")
    Call<DataObject<ModelPageInfo<CashCouponBean>>> voucherList(@QueryMap Map<String ,String> map);
    /**
     * 卡券钱包
     */
    @GET("taurus/api/cardVoucher/allList")
    Call<DataObject<CardWrapBean>> cardVoucher(@QueryMap Map<String, String> map);
    /**
     * 获取支付渠道开关
     */
    @GET("taurus/api/channelSwitch/configuration")
    Flowable<PayAisleInfoBean> getPayChannelSwitch(@QueryMap Map<String,String> map);
    /**
     * 第三方sdk，获取支付渠道加密参数
     */
    @GET("taurus/api/paychannel/list")
    Flowable<JokePayChannelBean> getChannel(@QueryMap Map<String,String> map);
    /**
     * 第三方sdk，查询内部订单
     */
    @GET("taurus/api/sdk/queryOrder")
    Flowable<PayResultBean> queryOrder(@Query("orderNo") String orderNo);
    /**
     * 第三方sdk，提交内部订单
     */
    @FormUrlEncoded
    @POST("taurus/api/bmb/pay/order/v3")
    Flowable<SdkPayOrderBean> bmbpayV2(@FieldMap Map<String,String> map);
    /**
     * 查询用户信息扩展,(查询BB鲸币)
     */
    @GET("taurus/api/user/getUserExtend")
    Flowable<DataObject<BamenPeas>> getUserExtend();
    /**
     * 查询用户信息扩展,(查询鲸卡专属)
     */
    @GET("taurus/api/user/getUserExtendMore")
    Flowable<DataObject<BamenPeas>> getUserExtendMore();

    /**
     * 合并卡券接口
     */
    @FormUrlEncoded
    @POST("taurus/api/cardVoucher/merge-card")
    Flowable<DataObject> mergeCard(@FieldMap Map<String, Object> map);
    /**
     * “选择领取的优惠券”
     */
    @GET("api/taurus/v2/voucher/app/exclusive-list")
    Flowable<DataObject<GameVouchersBean>> exclusiveList(@Query("appId") long appId);

    /**
     * “选择领取的优惠券 未登录”
     * */
    @GET("api/taurus/v2/voucher/without-login/app/exclusive-list")
    Flowable<DataObject<GameVouchersBean>> exclusiveListNotLogin(@Query("appId") long appId);

    /**
     * 独家的优惠券领取
     * */
    @POST("api/taurus/v1/voucher/app/receive")
    @FormUrlEncoded
    Flowable<DataObject> receiveVouchers(@FieldMap Map<String,Object> map);

    /**
     * 独家的优惠券一键领取
     * */
    @POST("api/taurus/v1/voucher/app/receive-whole")
    @FormUrlEncoded
    Flowable<DataObject> receiveWhole(@Field("appId") long appId);
}
