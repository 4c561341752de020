/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which can't be had here: no push service is
 * started and no message ever arrives. It only remembers that the app asked for it and which screen it named.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Class<?> pushActivity;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        initialized = true;
        Log.i("PushManager", "push service not available; no messages will arrive");
    }

    /** Reached by reflection from the app: the screen a push would open. */
    private synchronized void registerPushActivity(Context context, Class<?> activity) {
        pushActivity = activity;
    }
}
