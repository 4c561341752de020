/*
 * Builds a GET request for a banner or rewarded-video ad from the app config plus device
 * parameters, sends it asynchronously through OkHttp, and turns the JSON reply into MgcAdBean
 * items for the callback. Both public methods fill a map via AdViewUtil.buildAdParams, add
 * slot-specific values, and pass the map to sendRequest. sendRequest owns every network and
 * parsing outcome. Results arrive on OkHttp's callback thread, not on the thread that started the
 * request.
 */
package com.pelnefen.game.base.ad.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.adview.AdViewAdResult;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.ad.util.AdViewUtil;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.http.SdkConstant;
import com.pelnefen.game.base.util.OkHttpUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AdViewRequester {

    /**
     * Read once when the class is loaded, so later changes to what SdkApi returns are not picked
     * up here.
     */
    private static String adViewUrl = SdkApi.getAdViewAd();

    /**
     * banner 广告请求
     */
    public static void requestBanner(Context context, AdConfig adConfig, final IAdCallback callback) {
        //1、完成app参数和设备参数
        Map<String, String> map = AdViewUtil.buildAdParams(context,adConfig.getApp_id(),"",adConfig.getPack());

        //2、完成广告请求时间参数
        map.put("posId", adConfig.banner_pos_id);//广告位id
        // Fixed banner slot values sent with every request; none of them come from the config.
        map.put("", "0");
        map.put("", "320");
        map.put("", "50");

        //3、发起正式广告请求
        try {
            // sendRequest catches its own throwables and reports them, so this outer catch only
            // logs.
            sendRequest(map,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激励广告请求
     */
    public static void requestRewardedVideo(Context context, AdConfig adConfig, final IAdCallback callback) {
        //1、完成app参数和设备参数
        String appId = adConfig.getApp_id();//应用id
        // Passed empty, the same as the banner path.
        String uuid = "";
        String pack = adConfig.getPack();// 应用包名
        Map<String, String> map = AdViewUtil.buildAdParams(context, appId, uuid, pack);

        //2、完成广告请求时间参数
        map.put("posId", adConfig.getVideo_pos_id());//广告位id
        // Fixed values for the video slot; they differ from the banner's.
        map.put("", "5");
        map.put("", "640");
        map.put("", "360");
        map.put("cachetime", "10");//拉取广告的时间

        //3、发起正式广告请求
        try {
            sendRequest(map,callback);
        } catch (Exception e) {
            // Unlike the banner path, a synchronous failure here also reports 1004 to the
            // callback.
            e.printStackTrace();
            if (callback != null){
                callback.onFail(1004, "");
            }
        }
    }

    /**
     * 发起请求
     */
    private static void sendRequest(Map<String, String> map, final IAdCallback callback){
        try {
            // Values are appended without URL encoding, so each entry in the map must already be
            // valid inside a query string.
            String url = OkHttpUtil.appendUrlParamsWithoutEncode(adViewUrl,map);

            final Request request;
            // When the stored device record has a user agent, it replaces OkHttp's default
            // User-Agent header. Without a device record or with an empty user agent, the default
            // header is sent.
            if (SdkConstant.deviceBean != null && !TextUtils.isEmpty(SdkConstant.deviceBean.getUserua())) {
                String ua = SdkConstant.deviceBean.getUserua();
                request = new Request.Builder().get().url(url).removeHeader("User-Agent").addHeader("User-Agent", ua).build();
            } else {
                request = new Request.Builder().get().url(url).build();
            }

            //加入调度 异步请求
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures such as timeouts map to -1 with the exception message,
                    // which may be null.
                    if (callback != null){
                        callback.onFail(-1, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response != null && response.body() != null) {
                            // OkHttp lets a body be read only once; string() consumes it.
                            String result = response.body().string();

                            if (result != null) {
                                Gson resultGson = new Gson();
                                AdViewAdResult adViewAdResult = resultGson.fromJson(result,new TypeToken<AdViewAdResult>(){}.getType());
                                // In this response format, res == 1 means success. Any other res
                                // reports 1004 with an empty message.
                                if (adViewAdResult.res == 1) {
                                    List<MgcAdBean> list = AdViewUtil.toMgcAdBeans(adViewAdResult);
                                    // A successful res that converts to no beans still fails with
                                    // 1004, so onSuccess is called only with a non-empty list.
                                    if (list != null && list.size() > 0) {
                                        if (callback != null){
                                            callback.onSuccess(list);
                                        }
                                    } else {
                                        if (callback != null){
                                            callback.onFail(1004, "暂无广告, 数据异常");
                                        }
                                    }
                                } else {
                                    if (callback != null){
                                        callback.onFail(1004, "");
                                    }
                                }
                            } else {
                                if (callback != null){
                                    callback.onFail(-1, "no data");
                                }
                            }
                        } else {
                            if (callback != null){
                                callback.onFail( -1, "response is null");
                            }
                        }
                    } catch (Throwable tr) {
                        // Catches conversion errors, including JSON that Gson cannot map, and
                        // reports them as -1 with the throwable's message.
                        tr.printStackTrace();
                        if (callback != null){
                            callback.onFail(-1, tr.getMessage());
                        }
                    }
                }
            });
        } catch (Throwable tr) {
            // Catches failures while building the URL or request, before anything is enqueued.
            tr.printStackTrace();
            if (callback != null){
                callback.onFail(-1, tr.getMessage());
            }
        }
    }
}
