/*
 * Stand-in for ShanYan one-key login (com.chuanglan.shanyan_sdk.OneKeyLoginManager), which can't be had here:
 * there is no carrier service, so init and getPhoneInfo always answer failure (one-key login not available) and
 * nobody is ever signed in through it. Answers come on the main thread.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;

public class OneKeyLoginManager {
    /** The code of every answer: one-key login is not available. */
    public static final int CODE_NOT_AVAILABLE = 1023;
    private static final String NOT_AVAILABLE = "{\"innerCode\":-1,\"innerDesc\":\"one-key login not available\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean debug;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, final InitListener listener) {
        if (debug) {
            Log.d("OneKeyLoginManager", "init " + appId + ": not available");
        }
        if (listener != null) {
            main.post(() -> listener.getInitStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE));
        }
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        if (listener != null) {
            main.post(() -> listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE));
        }
    }
}
