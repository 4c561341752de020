/*
 * Sends the coin requests of the coin dialogs to the SDK backend as JSON posts through RxVolley.
 * Each request starts from the same user fields and adds its own; answers are decoded by the
 * caller's HttpCallbackDecode into the coin result beans.
 */
package com.vallavan.lib.leto.mgc.util;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.login.LoginManager;
import com.vallavan.lib.leto.mgc.bean.AddCoinResultBean;
import com.vallavan.lib.leto.mgc.bean.GetUserCoinResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK backend's coin API: the user's coins, and adding coins for a game and scene (with an
 * order id of a pass or level reward, or the credit of a scene event).
 */
public class MGCApiUtil {

    /**
     * Every request carries the logged-in user id under "mobile", the user token and the app id.
     */
    private static Map<String, Object> base(Context context, String appId) {
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", LoginManager.getUserId(context));
        data.put("user_token", LoginManager.getUserToken(context));
        data.put("app_id", appId);
        return data;
    }

    private static void post(String url, Map<String, Object> data, HttpCallbackDecode<?> callback) {
        // The map is serialized to JSON with Gson and wrapped by HttpParamsBuild as the post body.
        RxVolley.post(url, new HttpParamsBuild(new Gson().toJson(data), false).getHttpParams(), callback);
    }

    public static void getUserCoin(Context context, HttpCallbackDecode<GetUserCoinResultBean> callback) {
        // The user's coins are not tied to a game, so the app id is sent empty.
        post(SdkApi.getDomain() + "sdk/coin/user", base(context, ""), callback);
    }

    public static void addCoin(Context context, String appId, int coin, String uuid, int scene,
                               HttpCallbackDecode<AddCoinResultBean> callback) {
        // Without a pass or level reward the order id is sent as 0.
        addCoin(context, appId, coin, uuid, scene, 0, callback);
    }

    /**
     * scene is the number from CoinDialogScene.getScene, plus 100 for the video variant, e.g. 104
     * for a doubled pass-level reward.
     */
    public static void addCoin(Context context, String appId, int coin, String uuid, int scene, int orderId,
                               HttpCallbackDecode<AddCoinResultBean> callback) {
        Map<String, Object> data = base(context, appId);
        data.put("coin", coin);
        data.put("uuid", uuid);
        data.put("scene", scene);
        data.put("order_id", orderId);
        post(SdkApi.addCoin(), data, callback);
    }

    /**
     * Scene-event coins send the credit token instead of a uuid and order id.
     */
    public static void addCoinByCredit(Context context, String appId, int coin, int scene, String credit,
                                       HttpCallbackDecode<AddCoinResultBean> callback) {
        Map<String, Object> data = base(context, appId);
        data.put("coin", coin);
        data.put("scene", scene);
        data.put("credit", credit);
        post(SdkApi.addCoin(), data, callback);
    }
}
