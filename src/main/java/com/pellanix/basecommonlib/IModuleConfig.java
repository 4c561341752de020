package com.pellanix.basecommonlib;

import android.app.Application;
import android.content.Context;

import java.util.List;

/**
 * A module's configuration: it adds its application and activity lifecycle hooks to the host's lists.
 */
public interface IModuleConfig {

    /**
     * Implementations add their hooks to the list they are given; the host owns that list.
     */
    void injectAppLifecycle(Context context, List<IAppLife> modules);

    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> modules);
}
