/*
 * Requests a video ad from the lightning box endpoint and converts a successful reply into
 * MgcAdBeans for an IAdCallback. The parameters are LightningUtil.buildAdParams plus the channel,
 * the config's app and video slot ids, slot type 3 and the caller's orientation, POSTed as JSON.
 * Each failure kind maps to a code: -2 for transport errors, 1004 for empty or refused results,
 * and -1 for a null body or a parse or conversion exception.
 */
package com.pelnefen.game.base.ad.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.lightningbox.LightningAdResult;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.ad.util.LightningUtil;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.MResource;

import java.util.List;
import java.util.TreeMap;

public class LightningAdLoader {
	private static String agentUrl = "http://api.joomob.com/phone/agent.php";
	
	public static void loadLightningAd(Context context, AdConfig config, int orientation, final IAdCallback callback) {
		String url = agentUrl;
		TreeMap<String, Object> map = LightningUtil.buildAdParams(context);
		map.put("channel_id", BaseAppUtil.getChannelID(context));
		map.put("app_key", config.getApp_id());
		map.put("slot_id", config.getVideo_pos_id());
		map.put("slot_type", 3);
		map.put("orientation", orientation);
		HttpParamsBuild builds = new HttpParamsBuild(new Gson().toJson(map), false);
		final HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                try {
                    if (t != null ) {
                        LightningAdResult lightningAdResult = new Gson().fromJson(t, new TypeToken<LightningAdResult>() {}.getType());
                        // Code 0 is the only success, and the converted list must also be
                        // non-empty to reach onSuccess.
                        if (lightningAdResult.getCode() == 0) {
                            List<MgcAdBean> beans = LightningUtil.toMgcAdBeans(lightningAdResult);
                            if (beans != null && beans.size() > 0) {
                                if (null != callback) {
                                	callback.onSuccess(beans);
                                }
                            } else {
                                if (null != callback) {
                                	callback.onFail(1004, "暂无广告, 数据异常");
                                }
                            }
                        } else {
                            String msg = "";
                            // Code 400 gets an invalid-request message and every other non-zero
                            // code gets a no-fill message, both under 1004.
                            if (lightningAdResult.getCode() == 400) {
                                msg = "请求参数不合法";
                            } else {
                                msg = "无广告填充";
                            }
                            if (null != callback) {
                            	callback.onFail(1004, msg);
                            }
                        }
                    } else {
                        if (null != callback) {
                        	callback.onFail(-1, context.getResources().getString(MResource.getIdByName(context, "R.string.leto_ad_no_data")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                    	callback.onFail(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String method) {
                if (null != callback) {
                	// An empty server message is replaced with a generic unknown-error text, so
                	// onFail never receives an empty string here.
                	callback.onFail(-2, TextUtils.isEmpty(strMsg) ? "未知错误" : strMsg);
                }
            }
        };
		RxVolley.post(SdkApi.getLightningBoxAd(), builds.getHttpParams(), httpCallback);
	}
}
