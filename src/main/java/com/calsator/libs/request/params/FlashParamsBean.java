/*
 * Builds the two URL-encoded strings of a splash ad request. The query carries the request id and
 * app id. The body carries the package, app name and version, a fixed os "1", brand, model,
 * Android id, stored UUID and user agent, then the slot type and size. create calls fill before
 * adding the slot fields, and a subclass reuses fill the same way.
 */
package com.calsator.libs.request.params;

import android.content.Context;

import com.calsator.libs.utils.DeviceInfo2;
import com.calsator.libs.utils.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a splash ad request: the query names the request and app, the form body
 * describes the slot and the device.
 */
public class FlashParamsBean {
    /**
     * LinkedHashMap keeps insertion order, so the encoded text lists keys in the order fill and
     * create put them.
     */
    protected final Map<String, String> query = new LinkedHashMap<>();
    protected final Map<String, String> body = new LinkedHashMap<>();

    public static FlashParamsBean create(Context context, String requestId, String appId, int sw, int sh) {
        FlashParamsBean bean = new FlashParamsBean();
        bean.fill(context, requestId, appId);
        bean.body.put("adType", "flash");
        bean.body.put("width", String.valueOf(sw));
        bean.body.put("height", String.valueOf(sh));
        return bean;
    }

    protected void fill(Context context, String requestId, String appId) {
        query.put("requestId", requestId);
        query.put("appId", appId);
        body.put("pkgName", context.getPackageName());
        body.put("appName", DeviceUtils.getAppName(context));
        body.put("appVersion", DeviceUtils.getVersionName(context));
        body.put("os", "1");
        body.put("brand", DeviceInfo2.getBrand());
        body.put("model", DeviceInfo2.getModel());
        body.put("androidId", DeviceInfo2.getAndroidId(context));
        body.put("uuid", DeviceInfo2.getUuid(context));
        body.put("ua", DeviceInfo2.getUserAgent(context));
    }

    public String getQuery() {
        return encode(query);
    }

    public String getBody() {
        return encode(body);
    }

    /**
     * Joins the entries as key=value with '&', URL-encoding only the values; keys go in as written
     * and a null value becomes empty. Example: requestId "a b" and appId "7" give
     * "requestId=a+b&appId=7".
     */
    private static String encode(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
            // UTF-8 is always there
        }
        return sb.toString();
    }
}
