/*
 * Builds a fresh snapshot on every getInstance call rather than sharing one instance. It copies
 * the user from SystemUserCache, then adds points and the sign-in flag from its own preferences,
 * keyed by user id. setPoints and setSignedToday look up the current id when they write, so their
 * values belong to whichever user is stored at that moment.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellanix.basecommonlib.BmConstants;

/**
 * The logged-in user as the home and VIP screens name it. Each {@link #getInstance()} reads the
 * user saved by {@link SystemUserCache} plus the values only these screens keep (points, today's
 * sign-in, recharge switch).
 */
public class UserInfoManager {

    private static final String PREFS = "user_info_manager";

    public int userId = -1;
    public String token = "";
    public String userName = "";
    public String nickname = "";
    public String tel = "";
    public String avatarUrl = "";
    public String avatar = "";
    public String portraitUrl = "";
    public int avatarId;
    public String outerId = "";
    public boolean loggedIn;
    public boolean isLogin;
    public boolean signedToday;
    public int points;

    private static SharedPreferences prefs() {
        return BmConstants.APPLICATION.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserInfoManager getInstance() {
        // Reads the whole user preferences file on each call. Changes made after this call do not
        // reach the returned object.
        SystemUserCache user = SystemUserCache.getSystemUserCache();
        UserInfoManager um = new UserInfoManager();
        um.userId = user.id;
        um.token = user.token;
        um.userName = user.userName;
        um.nickname = user.nikeName;
        um.tel = user.tel;
        um.avatarUrl = user.headUrl;
        // Both avatar and portraitUrl get the built-in avatar index text, not a url. avatarId is
        // never set here and stays 0.
        um.avatar = user.headPortrait;
        um.portraitUrl = user.headPortrait;
        // A logged-out user (id -1) gets an empty outerId rather than "-1".
        um.outerId = user.id == -1 ? "" : String.valueOf(user.id);
        // Needs both the stored login flag and a real id, so a login flag left true with id -1
        // still reads as logged out.
        um.loggedIn = user.loginStatus && user.id != -1;
        um.isLogin = um.loggedIn;
        SharedPreferences sp = prefs();
        // Keys carry the id: user 42 reads "signedToday_42" and "points_42", while a logged-out
        // user reads "signedToday_-1" and "points_-1".
        um.signedToday = sp.getBoolean("signedToday_" + user.id, false);
        um.points = sp.getInt("points_" + user.id, 0);
        return um;
    }

    public static void setPoints(int points) {
        prefs().edit().putInt("points_" + SystemUserCache.getSystemUserCache().id, points).apply();
    }

    public static void setSignedToday(boolean signedToday) {
        prefs().edit().putBoolean("signedToday_" + SystemUserCache.getSystemUserCache().id, signedToday).apply();
    }

    /** "1" when recharging is open to the user. */
    public static String getRechargeSwitch() {
        // Read from DataPreferencesUtil, not from this class's own file.
        return DataPreferencesUtil.getString("recharge_switch");
    }
}
