/*
 * init applies the config cached from an earlier run, then requests a fresh one; AdxRequestManager
 * stores that reply and applies it only if the cached config left initialized false. applyConfig
 * hands a non-null bean to SdkConfigManager.
 */
package com.calsator.libs.sdks;

import android.app.Application;

import com.calsator.libs.cache.LocalCache;
import com.calsator.libs.request.AdxRequestManager;

public class SdkInitializer {
    public static boolean initialized;

    public static void init(Application application, String appId) {
        SdkInitBean bean = SdkInitBean.fromJson(LocalCache.read(LocalCache.CONFIG_KEY));
        applyConfig(application, bean);
        // 请求应用配置
        AdxRequestManager.getInstance().requestAppConfig(appId);
    }

    /**
     * 根据应用配置，初始化相关SDK
     */
    public static void applyConfig(Application application, SdkInitBean bean) {
        if (bean == null) {
            initialized = false;
            return;
        }

        SdkConfigManager.getInstance().setConfig(bean);

        initialized = true;
    }
}
