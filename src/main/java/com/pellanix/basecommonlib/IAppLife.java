package com.pellanix.basecommonlib;

import android.app.Application;
import android.content.Context;

/**
 * A module's share of the Application's life: the Application calls each module's hook from its own
 * attachBaseContext, onCreate and onTerminate.
 */
public interface IAppLife {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
