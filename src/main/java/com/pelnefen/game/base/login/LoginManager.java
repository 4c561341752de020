/*
 * Keeps the SDK user in a private preferences file: the login answer as Gson JSON, plus a
 * temporary account id for when no mobile is saved. Every read parses that JSON afresh, so the
 * getters always reflect the latest saveLoginInfo. GameStatisticManager uses getUserId for every
 * log.
 */
package com.pelnefen.game.base.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnefen.game.base.bean.LoginResultBean;

import java.util.UUID;

/**
 * The SDK user kept in preferences. Until a login is saved the user is a temporary account whose
 * id ("_temp_" + random) is made once and kept.
 */
public class LoginManager {
    private static final String PREFS = "leto_login";
    private static final String KEY_INFO = "login_info";
    private static final String KEY_TEMP = "temp_user_id";
    public static final String TEMP_PREFIX = "_temp_";

    private static SharedPreferences prefs(Context context) {
        // The application context is used so callers may pass an Activity without it being
        // retained for the preferences lookup.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveLoginInfo(Context context, LoginResultBean info) {
        // Saving null writes a null string, which SharedPreferences treats as removing the key.
        // After that getUserLoginInfo gives null and isSignedIn gives false.
        prefs(context).edit().putString(KEY_INFO, info == null ? null : new Gson().toJson(info)).apply();
    }

    public static LoginResultBean getUserLoginInfo(Context context) {
        if (context == null) {
            return null;
        }
        String json = prefs(context).getString(KEY_INFO, null);
        // An empty or absent entry gives null; no default user is built.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, LoginResultBean.class);
    }

    public static boolean isSignedIn(Context context) {
        LoginResultBean info = getUserLoginInfo(context);
        return info != null && !TextUtils.isEmpty(info.getUser_token());
    }

    /** The signed-in mobile, or the temporary account id. */
    public static String getUserId(Context context) {
        LoginResultBean info = getUserLoginInfo(context);
        // A saved mobile wins even if the token is empty, so getUserId and isSignedIn can
        // disagree.
        if (info != null && !TextUtils.isEmpty(info.getMobile())) {
            return info.getMobile();
        }
        String temp = prefs(context).getString(KEY_TEMP, null);
        if (TextUtils.isEmpty(temp)) {
            // The id is "_temp_" followed by the first 12 hex digits of a random UUID, 18
            // characters in all. It is made on first need and reused afterwards.
            temp = TEMP_PREFIX + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            // apply writes asynchronously; the in-memory preferences already hold the value, so an
            // immediate second call returns the same id.
            prefs(context).edit().putString(KEY_TEMP, temp).apply();
        }
        return temp;
    }

    public static boolean isTempAccount(String userId) {
        // A null id also counts as temporary.
        return userId == null || userId.startsWith(TEMP_PREFIX);
    }

    public static String getMobile(Context context) {
        LoginResultBean info = getUserLoginInfo(context);
        // Gives "" rather than null when no login or no mobile is saved, so callers can put it
        // straight into a request.
        return info == null || info.getMobile() == null ? "" : info.getMobile();
    }

    public static String getUserToken(Context context) {
        LoginResultBean info = getUserLoginInfo(context);
        return info == null ? null : info.getUser_token();
    }
}
