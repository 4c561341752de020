package com.pelnefen.game.fcm;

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
 * Anti-addiction requests to the SDK backend: the user's real-name state and today's rules.
 */
public class FcmRequests {

    private static HttpParamsBuild userParams(Context context) {
        // init runs here so the FcmPrefs state is loaded before any anti-addiction request is
        // made.
        FcmPrefs.init(context);
        Map<String, Object> body = new HashMap<>();
        String token = LoginManager.getUserToken(context);
        // A missing token is sent as "" rather than JSON null.
        body.put("user_token", token == null ? "" : token);
        body.put("mobile", LoginManager.getMobile(context));
        // The channel is sent as a number; a non-numeric channel ID becomes 0.
        body.put("channel_id", FcmUtils.parseInt(BaseAppUtil.getChannelID(context)));
        return new HttpParamsBuild(new Gson().toJson(body));
    }

    /** Answers a Certification: whether the signed-in user has given a real-name ID. */
    public static void getCertification(Context context, HttpCallbackDecode callback) {
        // The answer comes to callback through RxVolley.
        RxVolley.post(SdkApi.getCertification(), userParams(context).getHttpParams(), callback);
    }

    /** Answers the FcmConfig in force today. */
    public static void getFcmConfig(Context context, HttpCallbackDecode callback) {
        RxVolley.post(SdkApi.getFcmConfig(), userParams(context).getHttpParams(), callback);
    }
}
