package com.pellanix.basecommonlib;

import android.app.Application;
import android.content.Context;

/**
 * Application lifecycle of a module; the host application calls each module's hooks from its own.
 */
public interface IAppLife {

    /**
     * Runs from the host's attachBaseContext, ahead of onCreate.
     */
    void attachBaseContext(Context base);

    void onCreate(Application application);

    /**
     * Android calls Application.onTerminate only on emulators, so cleanup can't rely on it.
     */
    void onTerminate(Application application);
}
