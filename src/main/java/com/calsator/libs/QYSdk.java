package com.calsator.libs;

import android.app.Application;

import com.calsator.libs.sdks.SdkInitializer;

/**
 * Entry of the ADX ad library: keeps the application and starts the SDK with the app's id
 * (cached config first, then the server's).
 */
public class QYSdk {
    private static Application appContext;

    public static void init(Application application, String appId) {
        appContext = application;
        SdkInitializer.init(application, appId);
    }

    public static Application getAppContext() {
        return appContext;
    }
}
