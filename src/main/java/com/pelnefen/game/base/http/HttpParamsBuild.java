package com.pelnefen.game.base.http;

import com.kymjs.rxvolley.client.HttpParams;
import com.pelnefen.game.base.util.MD5;

import java.util.UUID;

/**
 * Wraps a JSON request body into request params: the JSON goes in field "data". Signed builds also
 * carry a per-request authkey and "sign" = md5(data + authkey), which the server checks.
 */
public class HttpParamsBuild {
    private final HttpParams httpParams = new HttpParams();
    private String authkey;

    public HttpParamsBuild(String json) {
        this(json, true);
    }

    /**
     * Unsigned builds send only "data", and getAuthkey then returns null.
     */
    public HttpParamsBuild(String json, boolean signed) {
        httpParams.put("data", json);
        if (signed) {
            // A random UUID without dashes is 32 hex characters, and the first 16 become the key.
            authkey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            httpParams.put("authkey", authkey);
            // The sign covers the JSON text exactly as sent, so json must not change after this
            // point.
            httpParams.put("sign", MD5.md5(json + authkey));
        }
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }

    public String getAuthkey() {
        return authkey;
    }
}
