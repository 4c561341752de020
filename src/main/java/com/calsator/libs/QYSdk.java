package com.calsator.libs;

import android.app.Application;

import com.calsator.libs.cache.EventBus2;
import com.calsator.libs.report.AdvertEventReporter;
import com.calsator.libs.sdks.SdkInitializer;

/**
 * Entry of the ADX ad library: keeps the application and starts the SDK with the app's id
 * (cached config first, then the server's); ad events go to the server from then on.
 */
public class QYSdk {
    private static Application appContext;
    private static final AdvertEventReporter eventReporter = new AdvertEventReporter();

    /**
     * Must run before anything that reads getAppContext, such as the caches and preferences. The
     * reporter is registered before the SDK starts, so events posted during start are sent.
     */
    public static void init(Application application, String appId) {
        appContext = application;
        EventBus2.getInstance().register(eventReporter);
        SdkInitializer.init(application, appId);
    }

    public static Application getAppContext() {
        return appContext;
    }
}
