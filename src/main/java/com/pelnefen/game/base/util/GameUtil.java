package com.pelnefen.game.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnefen.game.base.bean.ThirdUser;

/**
 * The host app's user as the coin-reward network knows it, kept in preferences; null when the
 * host has given none.
 */
public class GameUtil {
    private static final String PREFS = "leto_third_user";

    public static ThirdUser getThirdUserInfo(Context context) {
        // A separate preference file, key "user", holding ThirdUser as JSON. A missing or empty
        // value gives null.
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user", null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ThirdUser.class);
    }
}
