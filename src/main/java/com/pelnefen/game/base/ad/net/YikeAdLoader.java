/*
 * Loads banner or video ads from the Yike endpoint named in an AdConfig and delivers them as
 * MgcAdBeans through an IAdCallback. Each public entry point picks the position id and token for
 * its ad kind, then calls the shared loadYikeAd. loadYikeAd signs the request, POSTs the common
 * device params as JSON through OkHttpUtil and maps the reply. It fails with -1 for missing
 * config, params, transport or body, 1004 for a non-zero server code, and 1005 for unparsable
 * replies or empty ad lists.
 */
package com.pelnefen.game.base.ad.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.be.bean.yike.YikeAdResult;
import com.pelnefen.game.base.ad.util.YikeUtil;
import com.pelnefen.game.base.util.MD5;
import com.pelnefen.game.base.util.OkHttpUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class YikeAdLoader {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static void loadYikeBanner(final Context context, final AdConfig config,
                                      final IAdCallback callback) {
        // A missing config fails immediately without touching the network, since the url and token
        // both come from it.
        if (config == null) {
            if (null != callback) {
                callback.onFail(-1, "dismiss yk ad platform config");
            }
            return;
        }

        String appId = config.getBanner_pos_id();
        loadYikeAd(context, callback, config.url, config.bannerToken, appId);
    }

    public static void loadYikeVideo(final Context context, final AdConfig config,
                                     final IAdCallback callback) {
        if (config == null) {
            if (null != callback) {
                callback.onFail(-1, "dismiss yk ad platform config");
            }
            return;
        }

        String videoId = config.getVideo_pos_id();
        loadYikeAd(context, callback, config.url, config.videoToken, videoId);
    }

    /**
     * The token is never sent itself; it is only folded into the auth hash.
     */
    public static void loadYikeAd(final Context context, final IAdCallback callback,
            String url, String token, String posId) {
        Map<String, Object> params = YikeUtil.buildCommonParams(context);
        // A null params map from YikeUtil.buildCommonParams stops the request before any signing.
        if (params == null) {
            if (null != callback) {
                callback.onFail(-1, "ad params exception");
            }
            return;
        }
        // requestId is built once and used for both the auth hash and the requestId field, so the
        // two always match. For example, posId "p1" at time 42 gives "p142", and auth is the
        // uppercase hex MD5 of "p142" followed by the token.
        final String requestId = posId + String.valueOf(System.currentTimeMillis());
        params.put("auth", MD5.md5(requestId + token).toUpperCase());
        params.put("requestId", requestId);

        String jsonStr = new Gson().toJson(params);
        RequestBody body = RequestBody.create(JSON_TYPE, jsonStr);
        Request request = new Request.Builder().url(url)
                .header("User-Agent", DeviceInfo.getUserAgent(context))
                .header("Content-Type", "application/json")
                .post(body).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != callback) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null && response.body() != null) {
                        // OkHttp lets a response body be read only once, so the string is kept for
                        // both logging and parsing.
                        String result = response.body().string();
                        Log.d("YiKe", "recieve yike ad: " + result);
                        YikeAdResult yikeAdResult = new Gson().fromJson(result,
                                new TypeToken<YikeAdResult>(){}.getType());
                        // Gson returns null for an empty body, which is reported the same way as a
                        // missing response.
                        if (yikeAdResult == null) {
                            if (null != callback) {
                                callback.onFail(-1, "服务器无响应");
                            }
                            return;
                        }
                        // Code 0 is the only success. A non-zero code becomes 1004, and an empty
                        // or null converted list becomes 1005.
                        if (yikeAdResult.code == 0) {
                            List<MgcAdBean> beanList = YikeUtil.toMgcAdBeanList(context, yikeAdResult);
                            if (beanList != null && !beanList.isEmpty()) {
                                if (null != callback) {
                                    callback.onSuccess(beanList);
                                }
                            } else {
                                if (null != callback) {
                                    callback.onFail(1005, "yike ad invalid repsonse");
                                }
                            }
                        } else {
                            if (null != callback) {
                                callback.onFail(1004, "no suitable ad");
                            }
                        }

                    } else {
                        if (null != callback) {
                            callback.onFail(-1, "服务器无响应");
                        }
                    }
                } catch (JsonSyntaxException e) {
                    if (null != callback) {
                        callback.onFail(1005, "yike ad invalid repsonse");
                    }
                }
            }
        });
    }

}
