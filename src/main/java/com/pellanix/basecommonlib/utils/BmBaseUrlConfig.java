package com.pellanix.basecommonlib.utils;

import com.torvenix.resource.Provider;

/**
 * Base urls of the app's services, from the settings.
 */
public class BmBaseUrlConfig {

    /** Base url of the data-collection service (under the API domain). */
    public static String getCollectUrl() {
        // Returns the API domain itself, with no path added.
        return Provider.getProperty("API_DOMAIN");
    }
}
