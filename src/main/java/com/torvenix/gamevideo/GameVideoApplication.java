/*
 * Lifecycle hook for the game-video module. It adds itself to the app-lifecycle list it is given,
 * and on create it stores the application in a static context for the module's code. onTerminate
 * and injectActivityLifecycle do nothing, and attachBaseContext only logs.
 */
package com.torvenix.gamevideo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.pellanix.basecommonlib.IAppLife;
import com.pellanix.basecommonlib.IModuleConfig;

import java.util.List;

public class GameVideoApplication implements IAppLife, IModuleConfig {
    /**
     * Static and set only in onCreate, so it is null until that runs.
     */
    public static Context APPLICTIONCONTEXT;
    public static String TAG="GAMEVIDEO_LOG";

    @Override
    public void onCreate(Application application) {
        APPLICTIONCONTEXT = application;
    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void injectAppLifecycle(Context context, List<IAppLife> modules) {
        // 这里将GameVideoApplication类作为实现了IAppLife类的实例
        // 将这个实例加到集合中
        modules.add(this);
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> modules) {

    }

    @Override
    public void attachBaseContext(Context base) {
        // Logs under "GameVideoLog", not the TAG field's value.
        Log.i("GameVideoLog", "attachBaseContext: gamevideo");
    }
}
