package com.pellanix.basecommonlib.utils;

import com.torvenix.resource.Provider;

/**
 * Base urls of the app's secondary backends, from the settings.
 */
public class BmBaseUrlConfig {

    /**
     * 数据采集域名
     */
    public static String getCollectUrl() {
        return Provider.getProperty("COLLECT_DOMAIN");
    }
}
