/*
 * Sends one blocking GET with access-signature headers and returns the response body, so callers
 * must run it off the main thread. A non-success status or a missing body becomes an IOException
 * that carries the status code.
 */
package com.fennonor.http.plugin;

import android.text.TextUtils;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.resource.Provider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给MOD插件取平台数据（插件列表、黑名单）：带访问签名的同步 GET，返回响应正文。
 * path 为参与签名的接口路径。
 */
public class PluginHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static String getModList(String url, String path) throws IOException {
        String accessId = Provider.getProperty("ACCESS_ID");
        // Timestamp in whole seconds; it is sent as a header and also folded into the signature,
        // so both must use this one value.
        long second = System.currentTimeMillis() / 1000;
        // Double MD5: the inner hash covers the access id, path and timestamp, and the outer hash
        // adds the secret property.
        String sign = MD5Util.MD5(MD5Util.MD5("bamen" + accessId + ":" + path + ":" + second) + Provider.getProperty("ACCESS_SECRET"));
        // Prefers the in-memory token and falls back to the cached user's; a missing token is sent
        // as an empty header.
        String token = TextUtils.isEmpty(BmConstants.ACCESSTOKEN) ? SystemUserCache.getSystemUserCache().token : BmConstants.ACCESSTOKEN;
        Request request = new Request.Builder()
                .url(url)
                .header("AccessId", accessId)
                .header("Access-Sign", sign)
                .header("Access-Timestamp", String.valueOf(second))
                .header("Authorization", token == null ? "" : token)
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
