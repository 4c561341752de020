/*
 * Requests a video ad by POSTing a JSON body of device parameters plus app id and video position
 * id through RxVolley. The JSON reply is converted with HytechUtil into MgcAdBean items for the
 * callback. Failures map to -2 for transport errors, 1004 for an empty conversion, and -1 for a
 * null body or a thrown exception.
 */
package com.pelnefen.game.base.ad.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.hytech.HytechAdResult;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.ad.util.HytechUtil;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.MResource;

import java.util.List;
import java.util.Map;

public class HytechAdApi {

    private static String hytechUrl = "http://api.hyrainbow.com/api/v1";

    public static void requestHytechAd(final Context context, AdConfig mad, final IAdCallback callback){
        // HytechUtil supplies the device fields; the app id and video slot id are added on top,
        // and the whole map becomes the JSON request body.
        Map<String, Object> adParams = HytechUtil.buildAdParams(context);
        adParams.put("appid", mad.getApp_id());
        adParams.put("pos_id", mad.getVideo_pos_id());
        Gson gson = new Gson();
        HttpParamsBuild paramsBuild = new HttpParamsBuild(gson.toJson(adParams),false);
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (result != null) {
                        Gson resultGson = new Gson();
                        // No status field is checked; success depends only on HytechUtil returning
                        // a non-empty list.
                        HytechAdResult adResult = resultGson.fromJson(result,new TypeToken<HytechAdResult>(){}.getType());
                        List<MgcAdBean> list = HytechUtil.toMgcAdBeans(context, adResult);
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
                            // The message is looked up by name at runtime through MResource, so a
                            // string resource with that name must exist in the app.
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
                    // Transport errors always map to -2, dropping errorNo and title; an empty or
                    // null message becomes "" so the callback never receives null here.
                    if (TextUtils.isEmpty(strMsg)){
                        strMsg = "";
                    }
                    callback.onFail(-2, strMsg);
                }
            }
        };
        RxVolley.post(SdkApi.getHytechAd(), paramsBuild.getHttpParams(), cb);
    }
}
