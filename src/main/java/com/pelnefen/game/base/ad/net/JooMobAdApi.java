/*
 * Requests video or banner ads by POSTing a JSON body built from JooMobUtil device parameters plus
 * slot fields, through RxVolley to the endpoint from SdkApi. The reply is parsed into
 * JooMobAdResult, its res field is checked, and the ads are converted to MgcAdBean items for the
 * callback. The two methods differ in the position id used, the slot name, the refresh value and
 * the converter. Their error mapping is the same: -2 for transport errors, 1004 for a server
 * refusal or empty result, and -1 for a null body or a thrown exception.
 */
package com.pelnefen.game.base.ad.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.joomob.JooMobAdResult;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.ad.util.JooMobUtil;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.MResource;

import java.util.List;
import java.util.Map;

public class JooMobAdApi {

    private static String joomobUrl = "http://api.joomob.com/phone/agent.php";

    public static void requestJooMobVideo(final Context context, final AdConfig mad, final int refresh, final IAdCallback callback){
        Map<String, Object> adParams = JooMobUtil.buildAdParams(context);
        // The body's "appid" field is filled from the config's video position id, not from its app
        // id.
        adParams.put("appid", mad.getVideo_pos_id());
        adParams.put("slotid", "video");
        // The map holds Objects, so Gson writes refresh as a JSON number, not a quoted string.
        adParams.put("", refresh);
        Gson gson = new Gson();
        HttpParamsBuild paramsBuild = new HttpParamsBuild(gson.toJson(adParams),false);
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (result != null) {
                        Gson resultGson = new Gson();
                        JooMobAdResult adResult = resultGson.fromJson(result,new TypeToken<JooMobAdResult>(){}.getType());
                        // In this format res == 0 means success, the opposite convention from the
                        // AdView reply where 1 is success. A non-zero res forwards the server's
                        // msg with code 1004.
                        if (adResult.getRes() == 0){
                            // Uses the video-specific converter; the banner path below uses
                            // toMgcAdBeans instead.
                            List<MgcAdBean> list = JooMobUtil.toMgcAdBeansWithVideo(context, adResult, true);
                            if (list != null && list.size() > 0) {
                                if (callback != null){
                                    callback.onSuccess(list);
                                }
                            } else {
                                if (callback != null){
                                    callback.onFail( 1004, "暂无广告, 数据异常");
                                }
                            }
                        }else{
                            if (callback != null){
                                callback.onFail(1004, adResult.getMsg());
                            }
                        }
                    }else{
                        if (callback != null){
                            // Resolved by name through MResource, so a string resource with that
                            // name must exist in the app.
                            callback.onFail(-1, context.getResources().getString(MResource.getIdByName(context, "R.string.leto_ad_no_data")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null){
                        callback.onFail(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String title) {//普通网络异常
                if (callback != null){
                    // Transport errors become -2 with a non-null message; errorNo and title are
                    // not passed on.
                    if (TextUtils.isEmpty(strMsg)){
                        strMsg = "";
                    }
                    callback.onFail(-2, strMsg);
                }
            }
        };
        RxVolley.post(SdkApi.getJooMobAd(), paramsBuild.getHttpParams(), cb);
    }

    public static void requestJooMobBanner(final Context context, final AdConfig mad, final IAdCallback callback){
        Map<String, Object> adParams = JooMobUtil.buildAdParams(context);
        // Banners send the banner position id as "appid" and the slot name "banner".
        adParams.put("appid", mad.getBanner_pos_id());
        adParams.put("slotid", "banner");
        // Banners always send 0 in the place where the video request sends the caller's refresh
        // value.
        adParams.put("", 0);
        Gson gson = new Gson();
        HttpParamsBuild paramsBuild = new HttpParamsBuild(gson.toJson(adParams),false);
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (result != null) {
                        Gson resultGson = new Gson();
                        JooMobAdResult adResult = resultGson.fromJson(result,new TypeToken<JooMobAdResult>(){}.getType());
                        // Same success rule as the video path: res 0 continues, anything else
                        // reports 1004 with the server's msg.
                        if (adResult.getRes() == 0){
                            List<MgcAdBean> list = JooMobUtil.toMgcAdBeans(context, adResult);
                            if (list != null && list.size() > 0) {
                                if (callback != null){
                                    callback.onSuccess(list);
                                }
                            } else {
                                if (callback != null){
                                    callback.onFail( 1004, "暂无广告, 数据异常");
                                }
                            }
                        }else{
                            if (callback != null){
                                callback.onFail(1004, adResult.getMsg());
                            }
                        }
                    }else{
                        if (callback != null){
                            callback.onFail(-1, context.getResources().getString(MResource.getIdByName(context, "R.string.leto_ad_no_data")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null){
                        callback.onFail(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String title) {//普通网络异常
                if (callback != null){
                    if (TextUtils.isEmpty(strMsg)){
                        strMsg = "";
                    }
                    callback.onFail(-2, strMsg);
                }
            }
        };
        // Both methods post to the same SdkApi endpoint; only the body contents differ.
        RxVolley.post(SdkApi.getJooMobAd(), paramsBuild.getHttpParams(), cb);
    }
}
