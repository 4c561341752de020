/*
 * Builds one Retrofit client for the cash-flow service and exposes typed calls for cards,
 * vouchers, bills, VIP privileges, recharge orders and third-party payment. The constructor takes
 * its base URL straight from the TAURUS_DOMAIN property, attaches an OkHttp client from
 * getOkHttpCashFlowClient, and creates the BamenCashFlowService proxy that every business method
 * forwards to. Call results are unexecuted requests the caller must execute or enqueue. Flowable
 * results send on subscription, on the io scheduler. getInstance shares a single instance.
 */
package com.torvenix.pellanix.http;

import android.text.TextUtils;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.interceptor.ReqCheckSignInterceptor;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.cyrebex.datahttp.interceptor.ReqLogInterceptor;
import com.google.gson.GsonBuilder;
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
import com.torvenix.resource.Provider;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BamenCashFlowModule {

    private static BamenCashFlowModule INSTANCE;

    private final int CONNECT_TIMEOUT = 10;     //连接超时时间，单位s
    private final int READ_TIMEOUT = 10;         //读取超时时间，单位s
    private final int WRITE_TIMEOUT = 10;       //传输超时时间，单位s

    private Retrofit retrofit;
    /**
     * Package-private, so other classes in this package can reach the service proxy directly
     * without going through the forwarding methods.
     */
    BamenCashFlowService cashFlowService;


    public BamenCashFlowModule() {

        // No path is appended here, so each service path carries its own "taurus/api/..." or
        // "api/taurus/..." prefix. If TAURUS_DOMAIN contains a path, it must end with '/', because
        // Retrofit rejects such a base otherwise.
        retrofit = new Retrofit.Builder()
                .baseUrl(Provider.getProperty("TAURUS_DOMAIN"))
                .client(getOkHttpCashFlowClient())
                .addConverterFactory(GsonConverterFactory.create( new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();

        cashFlowService = retrofit.create(BamenCashFlowService.class);
    }


    public static BamenCashFlowModule getInstance() {
        // Only the first caller builds the client; later callers get the same instance.
        synchronized (BamenCashFlowModule.class) {
            if (INSTANCE == null) {
                INSTANCE = new BamenCashFlowModule();
            }
        }
        return INSTANCE;
    }

    private OkHttpClient getOkHttpCashFlowClient() {

        // Created anew each time the client is built. Blank log lines are dropped before reaching
        // BmLogUtils.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            BmLogUtils.i("发送请求 收到响应: " + message);
        });

        // NONE keeps headers and bodies, including the order and payment parameters sent below,
        // out of the log.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Requests pass ReqLogInterceptor, then logging, then ReqCheckSignInterceptor, and
        // responses return in reverse order. Each timeout is 10 seconds per phase.
        // retryOnConnectionFailure lets OkHttp retry after a connectivity failure.
        return new OkHttpClient.Builder()
                .addInterceptor(new ReqLogInterceptor())
                .addInterceptor(logging)
                .addInterceptor(new ReqCheckSignInterceptor())
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }


    /*================================================ 以下为具体业务=======================================================*/
    /**
     * 我的秘钥列表
     */
    public Call<DataObject<ModelPageInfo<BmCardBean>>> bmbCardList(Map<String, String> map) {
        return cashFlowService.bmbCardList(map);
    }

    /**
     * 现金券列表
     */
    public Call<DataObject<ModelPageInfo<CashCouponBean>>> voucherList(Map<String, String> map) {
        return cashFlowService.voucherList(map);
    }

    /**
     * 充值渠道开关
     */
    public Call<DataObject<List<ChannelBean>>> channelSwitch(Map<String, String> map) {
        return cashFlowService.channelSwitch(map);
    }

    /**
     * 电子卡详情
     */
    public Call<DataObject<BmCardBean>> bmbCarddateils(Map<String, String> map) {
        // Forwards to bmcarddetails on the service, whose name is spelled differently from this
        // method.
        return cashFlowService.bmcarddetails(map);
    }

    /**
     * 充值订单
     */
    public Call<DataObject<OrderBean>> orderNo(Map<String, String> map) {
        // Sent as a POST form, so each map entry becomes a form field. A null key or value makes
        // Retrofit throw when the call is built.
        return cashFlowService.orderNo(map);
    }

    /**
     * 查询消费账单
     */
    public Call<DataObject<ModelPageInfo<BillBean>>> billList(Map<String, String> map) {
        return cashFlowService.billList(map);
    }

    /**
     * 查询流水记录
     */
    public Call<DataObject<ModelPageInfo<FlowingInfo>>> flowingList(Map<String, String> map) {
        return cashFlowService.flowingList(map);
    }

    /**
     * 卡使用记录
     */
    public Call<DataObject<ModelPageInfo<UseRecordsBean>>> userecords(Map<String, String> map) {
        return cashFlowService.userecords(map);
    }

    /**
     * vip所有特权
     */
    public Call<DataObject<VipPricilegeBean>> allPrivilege(Map<String, String> map) {
        return cashFlowService.allPrivilege(map);
    }

    /**
     * vip现金券详情
     */
    public Call<DataObject<CashCouponDetailsBean>> voucherDetails(Map<String, String> map) {
        return cashFlowService.voucherDetails(map);
    }

    /**
     * 卡券钱包
     */
    public Call<DataObject<CardWrapBean>> cardVoucher(Map<String, String> map) {
        return cashFlowService.cardVoucher(map);
    }

    /**
     * 获取支付渠道开关
     */
    public Flowable<PayAisleInfoBean> getPayChannelSwitch(HashMap<String,String> map){
        // Accepts a HashMap, though the service takes any Map. The response decodes straight into
        // PayAisleInfoBean with no DataObject wrapper.
        return cashFlowService.getPayChannelSwitch(map);
    }

    /**
     * 第三方sdk，获取支付渠道加密参数
     */
    public Flowable<JokePayChannelBean> getChannel(HashMap<String,String> map){
        return cashFlowService.getChannel(map);
    }


    /**
     * 第三方sdk，查询内部订单
     */
    public Flowable<PayResultBean> queryOrder(String orderNo){
        // orderNo becomes the orderNo query parameter, and Retrofit leaves it out if it is null.
        return cashFlowService.queryOrder(orderNo);
    }


    /**
     * 第三方sdk，提交内部订单
     */
    public Flowable<SdkPayOrderBean> bmbpayV2(HashMap<String,String> map){
        // Despite the V2 name, the request posts a form body to taurus/api/bmb/pay/order/v3.
        return cashFlowService.bmbpayV2(map);
    }

    /**
     * 查询用户信息扩展 (获取BB 鲸币)
     */
    public Flowable<DataObject<BamenPeas>> getUserExtend(){
        return cashFlowService.getUserExtend();
    }
    /**
     * 查询用户信息扩展 (获取鲸卡专属)
     */
    public Flowable<DataObject<BamenPeas>> getUserExtendMore(){
        // Same shape as getUserExtend but a different endpoint. Both take no parameters and return
        // DataObject<BamenPeas>.
        return cashFlowService.getUserExtendMore();
    }

    /**
     * 合并卡券接口
     */
    public Flowable<DataObject> mergeCard(Map<String, Object> map) {
        return cashFlowService.mergeCard(map);
    }

    /**
     * “选择领取的优惠券”
     */
    public Flowable<DataObject<GameVouchersBean>> exclusiveList(long appId) {
        // Pairs with exclusiveListNotLogin below: both send appId as a query parameter but hit
        // different paths, so the caller chooses which one to use.
        return cashFlowService.exclusiveList(appId);
    }

    /**
     * “选择领取的优惠券 未登录”
     * */
    public Flowable<DataObject<GameVouchersBean>> exclusiveListNotLogin(long appId) {
        return cashFlowService.exclusiveListNotLogin(appId);
    }

    /**
     * 独家的优惠券领取
     * */
    public Flowable<DataObject> receiveVouchers(Map<String,Object> map) {
        return cashFlowService.receiveVouchers(map);
    }

    /**
     * 独家的优惠券一键领取
     * */
    public Flowable<DataObject> receiveWhole(long appId) {
        // appId goes out as a single form field in a POST body.
        return cashFlowService.receiveWhole(appId);
    }
}
