package com.melvoto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellanix.basecommonlib.BmConstants;

/**
 * The logged-in user as the account-trading module keeps it, in its own "at_user_cache"
 * preferences; written at login and cleared at logout.
 */
public class AtUserCache {

    private static final String PREFS = "at_user_cache";

    private static SharedPreferences prefs() {
        // BmConstants.APPLICATION must be set before any method here runs.
        return BmConstants.APPLICATION.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putId(long id) {
        prefs().edit().putInt("id", (int) id).apply();
    }

    public static void putToken(String token) {
        // A null token is stored as an empty string.
        prefs().edit().putString("token", token == null ? "" : token).apply();
    }

    public static void putUsername(String userName) {
        // Each put commits its own edit, so values written one after another are separate writes.
        prefs().edit().putString("userName", userName).apply();
    }

    public static void putNickname(String nikeName) {
        prefs().edit().putString("nikeName", nikeName).apply();
    }

    public static void putTel(String tel) {
        prefs().edit().putString("tel", tel).apply();
    }

    public static void putHeadUrl(String headUrl) {
        prefs().edit().putString("headUrl", headUrl).apply();
    }

    public static void putLoginStatus(boolean loginStatus) {
        prefs().edit().putBoolean("loginStatus", loginStatus).apply();
    }

    /** Logs the user out of the trading module: every value is removed. */
    public static void clearSystemUserCache() {
        // apply writes to disk in the background, but the in-memory values are cleared at once.
        prefs().edit().clear().apply();
    }
}
