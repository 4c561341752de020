package com.torvenix.pellanix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellanix.basecommonlib.BmConstants;
import com.torvenix.pellanix.data.model.userinfo.SimpleUserLocalRecord;

/**
 * The local record of the account last logged in on this device (name, password, channel,
 * statistics id, token, login time, token lifetime). {@link #init()} loads it at start.
 */
public class AccountUtils {

    private static final String PREFS = "account_local_record";
    /**
     * The key order matches the SimpleUserLocalRecord constructor arguments in init and
     * insertOrUpdate. Reordering one without the others swaps fields.
     */
    private static final String[] KEYS = {"username", "password", "channel", "tjId", "token", "lastLoginTime", "expiresIn"};

    private static SimpleUserLocalRecord record;

    /**
     * Needs BmConstants.APPLICATION set before the first call into this class.
     */
    private static SharedPreferences prefs() {
        return BmConstants.APPLICATION.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads the saved record. */
    public static synchronized void init() {
        SharedPreferences sp = prefs();
        String[] v = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            // Missing keys read as "", so a device with no saved account yields a record of empty
            // strings rather than null.
            v[i] = sp.getString(KEYS[i], "");
        }
        record = new SimpleUserLocalRecord(v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
    }

    /** @return the saved record; all fields empty when no account was saved */
    public static synchronized SimpleUserLocalRecord query() {
        // Loads lazily when init was not called first.
        if (record == null) {
            init();
        }
        return record;
    }

    /** Saves the account as the device's last login, replacing the previous one. */
    public static synchronized void insertOrUpdate(String username, String password, String channel, String tjId,
                                                   String token, String lastLoginTime, String expiresIn) {
        String[] v = {username, password, channel, tjId, token, lastLoginTime, expiresIn};
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < KEYS.length; i++) {
            // Null values are stored as "", matching what init reads back for missing keys.
            editor.putString(KEYS[i], v[i] == null ? "" : v[i]);
        }
        // apply writes in the background. The in-memory record is replaced at once, so query sees
        // the new values immediately.
        editor.apply();
        record = new SimpleUserLocalRecord(v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
    }
}
