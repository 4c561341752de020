package com.pellanix.basecommonlib;

import android.app.Application;
import android.content.Context;

import java.util.List;

/**
 * A module's entry point: it adds its Application hooks and its activity lifecycle callbacks to
 * the lists the Application runs.
 */
public interface IModuleConfig {

    void injectAppLifecycle(Context context, List<IAppLife> modules);

    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> modules);
}
