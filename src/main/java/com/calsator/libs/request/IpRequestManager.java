/*
 * Issues plain GETs and passes raw response bodies to callbacks, without the JSON envelope
 * AdxRequestManager expects. requestIp targets a fixed endpoint with the manager itself as
 * callback; onSuccess then extracts an address with IpParser and stores it in preferences under
 * s_ip_global. fetchUrl sends any URL to a caller-supplied callback with type 20002.
 */
package com.calsator.libs.request;

import android.text.TextUtils;

import com.calsator.libs.utils.IpParser;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.PreferenceUtils;
import com.calsator.libs.http.HttpCallback2;

/**
 * ip请求
 */
public class IpRequestManager extends BaseRequest implements ResponseCallback {
    public final int IP_REQUEST_CODE = 20001;
    private static volatile IpRequestManager INSTANCE;
    private IpRequestManager() {
    }

    public static IpRequestManager getInstance() {
        if (INSTANCE == null) {
            synchronized (IpRequestManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new IpRequestManager();
                }
            }
        }
        return INSTANCE;
    }

    public void requestIp() {
        get(IP_REQUEST_CODE, "http://pv.sohu.com/cityjson", null, this);
    }

    public void fetchUrl(String url, ResponseCallback callback) {
        get(20002, url, null, callback);
    }

    @Override
    public HttpCallback2 createCallback(final int type, final ResponseCallback callback) {
        return new HttpCallback2() {
            @Override
            public void onSuccess(String message) {
                Logger.logDetail("MyHTTP:success", message + "");
                // A null callback means the body is only logged.
                if (callback == null) return;
                callback.onSuccess(type, message);
            }

            @Override
            public void onError(String message) {
                Logger.log("MyHTTP:error", message + "");
                if (callback == null) return;
                // Transport errors use code -100, matching AdxRequestManager.
                callback.onError(type, -100, message);
            }
        };
    }

    @Override
    public void onError(int type, int code, String message) {

    }

    @Override
    public void onSuccess(int type, String message) {
        if (type == IP_REQUEST_CODE) {
            String ip = IpParser.parseIp(message);
            // An empty parse result leaves the previously stored address in place.
            if (!TextUtils.isEmpty(ip)) {
                PreferenceUtils.getInstance().put("s_ip_global", ip);
            }
        }
    }
}
