package com.torvenix.resource;

/**
 * The app's settings by name (access id and secret, Taurus app id...), read from the settings
 * file {@link Provider} loads.
 */
public class ResourceConfig {

    public static String getValue(String key) {
        // Returns "" for a missing key, never null.
        return Provider.getProperty(key);
    }
}
