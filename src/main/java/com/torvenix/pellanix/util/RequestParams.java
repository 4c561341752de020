package com.torvenix.pellanix.util;

import android.content.Context;

import com.pellanix.basecommonlib.utils.MD5Util;

import java.util.Map;

/**
 * The public request parameters with the logged-in user's id and token.
 */
public class RequestParams {

    public static Map<String, Object> create(Context context) {
        // This returns whatever MD5Util.getPublicParams gives, with nothing added.
        return MD5Util.getPublicParams(context);
    }
}
