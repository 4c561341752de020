package com.torvenix.forum.utils;

import android.content.Context;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;

import java.util.Map;

/** A fresh, mutable map of the public request parameters (with the user's id and token). */
public class RequestHelperUtils {

    public static Map<String, String> getRequestMap(Context context) {
        // The user cache is read on every call, so build a map per request to carry the user
        // signed in at that time.
        return MD5Util.getNewParameter(context, SystemUserCache.getSystemUserCache());
    }
}
