package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.pellanix.basecommonlib.BmConstants;

/**
 * The logged-in user, kept in the "system_user_cache" preferences so it survives restarts.
 * The static put* methods write one value each; {@link #getSystemUserCache()} gives a snapshot of
 * all of them. A user who is not logged in has id -1 and an empty token. The login password is
 * kept in memory only, for the running process; it is never written to the preferences file.
 */
public class SystemUserCache {

    private static final String PREFS = "system_user_cache";
    private static volatile String sessionPassword = "";

    public int id = -1;
    public String token = "";
    public String userName = "";
    public String password = "";
    public String nikeName = "";
    public String tel = "";
    public String sex = "";
    public String birthday = "";
    /** Index of the built-in avatar, as text ("" or "0" for the default). */
    public String headPortrait = "";
    public String headUrl = "";
    public boolean loginStatus;
    public int updUsername;
    public int realNameAuthentication;
    public int wechatStatus;
    public int qqStatus;
    public int sinaStatus;
    public int discountPlan;
    /** Unreceived rewards; above 0 shows a red dot. */
    public int notReceivedRecordNum;
    /** True while there are unread replies. */
    public boolean unReadReply;
    /** Tasks done today and the daily limit of tasks. */
    public int userTaskTimes;
    public int upLimit;

    private static SharedPreferences prefs() {
        return BmConstants.APPLICATION.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SystemUserCache getSystemUserCache() {
        SharedPreferences sp = prefs();
        SystemUserCache cache = new SystemUserCache();
        cache.id = sp.getInt("id", -1);
        cache.token = sp.getString("token", "");
        cache.userName = sp.getString("userName", "");
        cache.password = sessionPassword;
        cache.nikeName = sp.getString("nikeName", "");
        cache.tel = sp.getString("tel", "");
        cache.sex = sp.getString("sex", "");
        cache.birthday = sp.getString("birthday", "");
        cache.headUrl = sp.getString("headUrl", "");
        cache.headPortrait = sp.getString("headPortrait", "");
        cache.loginStatus = sp.getBoolean("loginStatus", false);
        cache.updUsername = sp.getInt("updUsername", 0);
        cache.realNameAuthentication = sp.getInt("realNameAuthentication", 0);
        cache.wechatStatus = sp.getInt("wechatStatus", 0);
        cache.qqStatus = sp.getInt("qqStatus", 0);
        cache.sinaStatus = sp.getInt("sinaStatus", 0);
        cache.discountPlan = sp.getInt("discountPlan", 0);
        cache.notReceivedRecordNum = sp.getInt("notReceivedRecordNum", 0);
        cache.unReadReply = sp.getBoolean("unReadReply", false);
        cache.userTaskTimes = sp.getInt("userTaskTimes", 0);
        cache.upLimit = sp.getInt("upLimit", 0);
        return cache;
    }

    public static void putId(long id) {
        prefs().edit().putInt("id", (int) id).apply();
    }

    public static void putToken(String token) {
        prefs().edit().putString("token", token == null ? "" : token).apply();
    }

    public static void putUsername(String userName) {
        prefs().edit().putString("userName", userName).apply();
    }

    public static void putPassword(String password) {
        sessionPassword = password == null ? "" : password;
        prefs().edit().remove("password").apply();
    }

    public static void putNickname(String nikeName) {
        prefs().edit().putString("nikeName", nikeName).apply();
    }

    public static void putTel(String tel) {
        prefs().edit().putString("tel", tel).apply();
    }

    public static void putSex(String sex) {
        prefs().edit().putString("sex", sex).apply();
    }

    public static void putBirthday(String birthday) {
        prefs().edit().putString("birthday", birthday).apply();
    }

    public static void putHeadUrl(String headUrl) {
        prefs().edit().putString("headUrl", headUrl).apply();
    }

    public static void putLoginStatus(boolean loginStatus) {
        prefs().edit().putBoolean("loginStatus", loginStatus).apply();
    }

    public static void putUpdUsername(int updUsername) {
        prefs().edit().putInt("updUsername", updUsername).apply();
    }

    public static void putRealNameAuthentication(int status) {
        prefs().edit().putInt("realNameAuthentication", status).apply();
    }

    public static void putWeChatStatus(int status) {
        prefs().edit().putInt("wechatStatus", status).apply();
    }

    public static void putQQStatus(int status) {
        prefs().edit().putInt("qqStatus", status).apply();
    }

    public static void putSINAStatus(int status) {
        prefs().edit().putInt("sinaStatus", status).apply();
    }

    public static void putDiscountPlan(int discountPlan) {
        prefs().edit().putInt("discountPlan", discountPlan).apply();
    }

    /** Real-name status of the shared (free game) flow; 1 means verified. */
    public static void putCommonRealNameStatus(int status) {
        prefs().edit().putInt("commonRealNameStatus", status).apply();
    }

    public static int getCommonRealNameStatus() {
        return prefs().getInt("commonRealNameStatus", 0);
    }

    /** Type handed to the real-name screen: 1 for the common real-name check. */
    public static int getCommonRealNameType() {
        return prefs().getInt("commonRealNameType", 1);
    }

    /** Clears the per-run management (review) state kept from the last run. */
    public static void clearManagestatus() {
        prefs().edit().remove("manageStatus").apply();
    }

    /** Logs the user out: every user value is removed; device ids and user agent stay. */
    public static void clearSystemUserCache() {
        sessionPassword = "";
        SharedPreferences sp = prefs();
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (!key.equals("oaid") && !key.equals("aaid") && !key.equals("vaid") && !key.equals("userAgent")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static void putOaid(String oaid) {
        prefs().edit().putString("oaid", oaid).apply();
    }

    public static void putAaid(String aaid) {
        prefs().edit().putString("aaid", aaid).apply();
    }

    public static void putVaid(String vaid) {
        prefs().edit().putString("vaid", vaid).apply();
    }

    public static String getOaid() {
        return prefs().getString("oaid", "");
    }

    public static String getAaid() {
        return prefs().getString("aaid", "");
    }

    public static String getVaid() {
        return prefs().getString("vaid", "");
    }

    public static void putUserAgent(String userAgent) {
        prefs().edit().putString("userAgent", userAgent).apply();
    }

    public static String getUserAgent() {
        return prefs().getString("userAgent", "");
    }

    /** Device id: the OAID when the device gave one, else the Android id. */
    public static String getImei() {
        String oaid = getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        String androidId = Settings.Secure.getString(BmConstants.APPLICATION.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
