/*
 * Stand-in for the MobGi ad SDK (com.mobgi.MobGiAdSDK), which can't be had here: init answers onError (the SDK is
 * not available), so no ad is ever loaded or shown. check and onAppExit have nothing to do.
 */
package com.mobgi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobGiAdSDK {
    private MobGiAdSDK() {
    }

    public interface InitCallback {
        void onSuccess();

        void onError(Throwable e);
    }

    public static void init(Context context, String appKey, final InitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onError(new IllegalStateException("MobGi ad SDK not available: no ads")));
        }
    }

    public static void check(Context context) {
    }

    public static void onAppExit() {
    }
}
