/*
 * Keeps the account list as one Gson JSON string under a single key in a private preferences file.
 * Each change reads the whole list, edits it in memory and writes it all back.
 */
package com.pellanix.basecommonlib.xml;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellanix.basecommonlib.BmConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The accounts saved on this device (an XML preferences file), the last one used first. Saving an
 * account that is already there replaces it and moves it to the front.
 */
public class XMLUserUtils {

    private static final String PREFS = "xml_users";
    private static final String KEY = "users";

    private static SharedPreferences prefs() {
        // Needs BmConstants.APPLICATION to be set before any call.
        return BmConstants.APPLICATION.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static List<SimpleUser> getAllUsers() {
        String json = prefs().getString(KEY, "");
        // A missing or empty value means no accounts are saved yet.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<SimpleUser> users = new Gson().fromJson(json, new TypeToken<List<SimpleUser>>() {
        }.getType());
        // Turns a null parse result into an empty list so callers can add to it.
        return users == null ? new ArrayList<>() : users;
    }

    public static void saveData(SimpleUser user) {
        // A null user or one with an empty name is ignored, so such entries are never stored.
        if (user == null || TextUtils.isEmpty(user.getUsername())) {
            return;
        }
        List<SimpleUser> users = getAllUsers();
        // Drops every entry with this name, then puts the new one first. Example: saving a into
        // [b, a, c] gives [a, b, c].
        remove(users, user.getUsername());
        users.add(0, user);
        store(users);
    }

    public static void deleteData(String username) {
        List<SimpleUser> users = getAllUsers();
        // An unknown name leaves the list unchanged, but it is still written back.
        remove(users, username);
        store(users);
    }

    private static void remove(List<SimpleUser> users, String username) {
        Iterator<SimpleUser> it = users.iterator();
        while (it.hasNext()) {
            // TextUtils.equals handles null on both sides, so a null name matches only stored
            // entries whose name is null.
            if (TextUtils.equals(it.next().getUsername(), username)) {
                it.remove();
            }
        }
    }

    private static void store(List<SimpleUser> users) {
        // apply() commits in memory at once and writes to disk in the background.
        prefs().edit().putString(KEY, new Gson().toJson(users)).apply();
    }
}
