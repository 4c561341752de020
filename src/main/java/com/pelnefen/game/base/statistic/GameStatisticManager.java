/*
 * Sends game logs and benefit logs to the statistic endpoint. Each public method starts from base
 * (app, event, channel, user, time), adds its own fields and posts the map as unsigned JSON via
 * send. Failures are not retried here; the optional callback only learns true or false, and the
 * retry argument is merely sent as a field.
 */
package com.pelnefen.game.base.statistic;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.BaseAppUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends game and benefit logs to the SDK backend's statistic endpoint. A log that can't be sent
 * is dropped; the callback, when given, hears the outcome.
 */
public class GameStatisticManager {

    /**
     * onResult(true) means the backend answered code 200; any envelope error, decode error or
     * network error gives false.
     */
    public interface StatisticCallback {
        void onResult(boolean success);
    }

    /** Game log with the event, scene, client key, package type, game version and an ad-info JSON. */
    public static void statisticGameLog(Context context, String appId, int event, int scene, String clientKey,
                                        long duration, int gameTime, String extra, int packageType,
                                        String gameVersion, String adInfo, int compact, int retry,
                                        StatisticCallback callback) {
        Map<String, Object> log = base(context, appId, event);
        log.put("scene", scene);
        log.put("client_key", clientKey);
        log.put("duration", duration);
        log.put("game_time", gameTime);
        log.put("extra", extra);
        log.put("package_type", packageType);
        log.put("game_version", gameVersion);
        log.put("ad_info", adInfo);
        // This short form sends compact as the int given, while the long form turns a boolean into
        // 1 or 0; both reach the backend under the same key.
        log.put("compact", compact);
        log.put("retry", retry);
        send(log, callback);
    }

    /** The long form: also the entry point, the game's own counters and a free-form tag. */
    public static void statisticGameLog(Context context, String appId, int event, int entry, int scene, String clientKey,
                                        long duration, int gameTime, String extra, int packageType,
                                        String gameVersion, String adInfo, boolean compact,
                                        int a, int b, int c, int d, int e, int f, int g,
                                        String tag, int retry, StatisticCallback callback) {
        Map<String, Object> log = base(context, appId, event);
        log.put("entry", entry);
        log.put("scene", scene);
        log.put("client_key", clientKey);
        log.put("duration", duration);
        log.put("game_time", gameTime);
        log.put("extra", extra);
        log.put("package_type", packageType);
        log.put("game_version", gameVersion);
        log.put("ad_info", adInfo);
        log.put("compact", compact ? 1 : 0);
        // The seven counters go as one JSON array in argument order, e.g. a=1..g=7 gives
        // "counters":[1,2,3,4,5,6,7], so the backend reads them by position.
        log.put("counters", new int[]{a, b, c, d, e, f, g});
        log.put("tag", tag);
        log.put("retry", retry);
        send(log, callback);
    }

    /** Benefit (coin) log: amounts, ratio, scene, the benefit type and id. */
    public static void statisticBenefitLog(Context context, String appId, int event, int coin, int money,
                                           int ratio, int scene, String benefitType, int benefitId) {
        Map<String, Object> log = base(context, appId, event);
        log.put("coin", coin);
        log.put("money", money);
        log.put("ratio", ratio);
        log.put("scene", scene);
        log.put("benefit_type", benefitType);
        log.put("benefit_id", benefitId);
        // Benefit logs have no callback, so their outcome is never reported.
        send(log, null);
    }

    private static Map<String, Object> base(Context context, String appId, int event) {
        // A LinkedHashMap keeps insertion order, so the JSON lists base fields first and then each
        // method's fields in the order put.
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("app_id", appId);
        log.put("event", event);
        log.put("channel_id", BaseAppUtil.getChannelID(context));
        // For a user without a saved mobile this returns the temporary id, creating and storing
        // one on first use.
        log.put("user_id", LoginManager.getUserId(context));
        // Unix time in whole seconds, not milliseconds.
        log.put("time", System.currentTimeMillis() / 1000);
        return log;
    }

    private static void send(Map<String, Object> log, final StatisticCallback callback) {
        // Passing false skips signing, so the request carries only "data" with no authkey or sign.
        HttpParamsBuild params = new HttpParamsBuild(new Gson().toJson(log), false);
        // With a null context and showTs left false the base class never toasts. The decoded data,
        // typed Object, is ignored.
        RxVolley.post(SdkApi.getStatistic(), params.getHttpParams(), new HttpCallbackDecode<Object>(null, null) {
            @Override
            public void onDataSuccess(Object data) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
