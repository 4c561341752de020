package com.vallavan.lib.leto.dot;

import android.content.Context;

import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.login.LoginManager;

/**
 * Red-pack dialog dots (shown, opened, closed) sent to the SDK backend's dot endpoint.
 */
public class ThirdDotManager {
    private static void send(Context context, String event, String benefitType, int benefitId) {
        RxVolley.get(SdkApi.getDomain() + "sdk/ad/dot/redpack?event=" + event + "&benefit_type=" + benefitType
                + "&benefit_id=" + benefitId + "&user_id=" + LoginManager.getUserId(context), null);
    }

    public static void sendRedPackDialogShow(Context context, String benefitType, int benefitId) {
        send(context, "show", benefitType, benefitId);
    }

    public static void sendRedPackDialogOpen(Context context, String benefitType, int benefitId) {
        send(context, "open", benefitType, benefitId);
    }

    public static void sendRedPackDialogClose(Context context, String benefitType, int benefitId) {
        send(context, "close", benefitType, benefitId);
    }
}
