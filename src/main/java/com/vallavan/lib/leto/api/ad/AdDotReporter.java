/*
 * Sends a tracking request to a given URL and reports the outcome to an optional AdDotCallback. An
 * empty URL returns at once and no callback fires. When the shared device record holds a
 * user-agent string, the request is built with that User-Agent header; otherwise it is a plain
 * GET.
 */
package com.vallavan.lib.leto.api.ad;

import android.text.TextUtils;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.SdkConstant;

public class AdDotReporter {

    public static void report(String dotUrl, final AdDotCallback callback) {
        LetoTrace.d("DotManager", "Ad Dot Url: " + dotUrl);
        // This return happens before any callback is invoked, so callers get neither success nor
        // failure for an empty URL.
        if (TextUtils.isEmpty(dotUrl)) {
            return;
        }
        try {
            // Both constructor arguments are null. The response handler turns a decoded success
            // into onReportSuccess and a failure into onReportFailure.
            HttpCallbackDecode<Object> callbackDecode = new HttpCallbackDecode<Object>(null, null) {

                @Override
                public void onDataSuccess(Object data) {
                    if (callback != null) {
                        callback.onReportSuccess();
                    }
                }

                @Override
                public void onFailure(String errorNo, String strMsg) {
                    // The superclass handling runs first, and the caller's callback is notified
                    // after it.
                    super.onFailure(errorNo, strMsg);
                    if (callback != null) {
                        callback.onReportFailure();
                    }
                }
            };
            try {
                // If either the shared device record or its user-agent value is missing, the
                // request falls back to a plain GET.
                if (SdkConstant.deviceBean == null || TextUtils.isEmpty(SdkConstant.deviceBean.getUserua())) {
                    RxVolley.get(dotUrl, callbackDecode);
                } else {
                    // The form content type and the User-Agent header travel in the HttpParams
                    // given to the builder.
                    HttpParams httpParams = new HttpParams();
                    httpParams.setContentType("application/x-www-form-urlencoded");
                    httpParams.putHeaders("User-Agent", SdkConstant.deviceBean.getUserua());
                    new RxVolley.Builder()
                            .url(dotUrl)
                            .params(httpParams)
                            .callback(callbackDecode)
                            .doTask();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // A throw while the request is being dispatched is reported as a failure, the same
                // as an asynchronous failure.
                if (callback != null) {
                    callback.onReportFailure();
                }
            }
        } catch (Exception ex) {
            // Errors raised while setting up the handler are only printed; the callback is not
            // told.
            ex.printStackTrace();
        }
    }
}
