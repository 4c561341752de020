package com.torvenix.gamevideo.utils;

import android.content.Context;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;

import java.util.Map;

/**
 * Public parameters of the game-video requests, as strings: the app's public parameters plus
 * the user's id under the module's own name (user_id).
 */
public class GVHttpUtils {

    public static Map<String, String> getPublicParams(Context context) {
        SystemUserCache user = SystemUserCache.getSystemUserCache();
        Map<String, String> map = MD5Util.getNewParameter(context, user);
        // user_id is put after the app's parameters, so it replaces any entry of the same name
        // among them.
        map.put("user_id", String.valueOf(user.id));
        return map;
    }
}
