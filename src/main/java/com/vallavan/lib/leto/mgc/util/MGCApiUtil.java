package com.vallavan.lib.leto.mgc.util;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.BaseAppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK backend's coin account: the user's coins, and coin grants for a game scene (with the
 * pass gift / level reward they are for, or a credit).
 */
public class MGCApiUtil {

    private static Map<String, Object> user(Context context) {
        Map<String, Object> body = new HashMap<>();
        body.put("channel_id", BaseAppUtil.getChannelID(context));
        body.put("mobile", LoginManager.getUserId(context));
        String token = LoginManager.getUserToken(context);
        body.put("user_token", token == null ? "" : token);
        return body;
    }

    private static void post(String path, Map<String, Object> body, HttpCallbackDecode callback) {
        RxVolley.post(SdkApi.getDomain() + path, new HttpParamsBuild(new Gson().toJson(body)).getHttpParams(), callback);
    }

    public static void getUserCoin(Context context, HttpCallbackDecode callback) {
        post("sdk/mgc/coin/user", user(context), callback);
    }

    public static void addCoin(Context context, String appId, int coin, String uuid, int scene, HttpCallbackDecode callback) {
        addCoin(context, appId, coin, uuid, scene, 0, callback);
    }

    /** orderId: the pass gift or level reward the coins are for. */
    public static void addCoin(Context context, String appId, int coin, String uuid, int scene, int orderId, HttpCallbackDecode callback) {
        Map<String, Object> body = user(context);
        body.put("app_id", appId);
        body.put("coin", coin);
        body.put("uuid", uuid);
        body.put("scene", scene);
        body.put("order_id", orderId);
        post("sdk/mgc/coin/add", body, callback);
    }

    public static void addCoinByCredit(Context context, String appId, int coin, int scene, int credit, HttpCallbackDecode callback) {
        Map<String, Object> body = user(context);
        body.put("app_id", appId);
        body.put("coin", coin);
        body.put("scene", scene);
        body.put("credit", credit);
        post("sdk/mgc/coin/add", body, callback);
    }
}
