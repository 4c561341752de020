package com.pellanix.basecommonlib.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Digests and signs under the names the newer screens use; see {@link MD5Util}.
 */
public class DigestUtils {

    public static String digest(String text) {
        return MD5Util.MD5(text);
    }

    public static String buildSign(HashMap<String, String> params) {
        return MD5Util.getSrcSign(params);
    }

    /** Public parameters as strings for the given user. */
    public static Map<String, String> getPublicParams(Context context, UserInfoManager user) {
        // The base map is built for the cached system user. Its userId and token are then replaced
        // by the given user's, with a null token becoming "".
        Map<String, String> map = MD5Util.getNewParameter(context, SystemUserCache.getSystemUserCache());
        map.put("userId", String.valueOf(user.userId));
        map.put("token", user.token == null ? "" : user.token);
        return map;
    }
}
