package com.torvenix.pellanix;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.IAppLife;
import com.pellanix.basecommonlib.IModuleConfig;
import com.pellanix.greendaolib.db.BamenDBManager;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.downframework.utils.PreferencesUtil;
import com.torvenix.gamevideo.GameVideoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Application: sets up what the screens take as given (application context for the
 * base utilities and user caches, preferences, database, ARouter routes, LoadSir state pages) and
 * runs the modules' Application hooks.
 */
public class BamenApplication extends Application {

    /** The route table arouter-compiler generates for this module (module name "app"). */
    private static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";
    /** arouter-api's own table (its services, such as the interceptor service, in group "arouter"). */
    private static final String API_ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi";

    /**
     * Null until onCreate runs, so module attachBaseContext hooks must not read it.
     */
    private static BamenApplication instance;

    /**
     * Filled by the modules in attachBaseContext, before onCreate; hooks run in the order the
     * modules add them.
     */
    private final List<IAppLife> appLifes = new ArrayList<>();
    private final List<ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();

    public static BamenApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Each module added here has its app and activity hooks collected before anything else in
        // the app starts.
        List<IModuleConfig> modules = new ArrayList<>();
        modules.add(new GameVideoApplication());
        for (IModuleConfig module : modules) {
            module.injectAppLifecycle(base, appLifes);
            module.injectActivityLifecycle(base, activityLifecycles);
        }
        // Hooks get the base context, because this Application's onCreate has not run yet.
        for (IAppLife life : appLifes) {
            life.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The user/system caches and base utilities read preferences through this context.
        BmConstants.APPLICATION = this;
        // Preferences, database and routes are set up before the module hooks run, so the hooks
        // can use all three.
        PreferencesUtil.init(this);
        BamenDBManager.getInstance().init(this);
        initARouter();
        LoadSirUtils.initLoad();
        for (IAppLife life : appLifes) {
            life.onCreate(this);
        }
        // Activity callbacks are registered only after every module's onCreate has run.
        for (ActivityLifecycleCallbacks callbacks : activityLifecycles) {
            registerActivityLifecycleCallbacks(callbacks);
        }
    }

    /**
     * ARouter finds route tables by scanning the APK's dex files. Where that scan finds nothing
     * (no dex files, as in a JVM host), the module's groups are registered from its generated root
     * table; a group the scan did find is loaded once either way.
     */
    private void initARouter() {
        ARouter.init(this);
        try {
            // Keyed by group name; the API table loads second, so a group name found in both
            // tables keeps the API table's class.
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(ROUTE_ROOT).getConstructor().newInstance()).loadInto(groups);
            ((IRouteRoot) Class.forName(API_ROUTE_ROOT).getConstructor().newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.getConstructor().newInstance());
            }
            // ARouter takes its interceptor service from the "arouter" group right after init; with the
            // groups added only now, that step runs again so navigation finds the service.
            java.lang.reflect.Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.w("BamenApplication", "no route table for module app", e);
        }
    }

    /**
     * Android calls onTerminate only in emulated processes, never on devices; the hooks run before
     * super.
     */
    @Override
    public void onTerminate() {
        for (IAppLife life : appLifes) {
            life.onTerminate(this);
        }
        super.onTerminate();
    }
}
