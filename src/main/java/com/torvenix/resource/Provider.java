package com.torvenix.resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: API domains and request-signing keys, read from the properties file
 * shipped with the app (com/torvenix/resource/provider.properties).
 */
public final class Provider {

    private static Properties properties;

    private Provider() {
    }

    /**
     * @return the setting, or "" when the file has no such key
     */
    public static String getProperty(String key) {
        // A missing key gives "", never null.
        return settings().getProperty(key, "");
    }

    private static synchronized Properties settings() {
        // Loaded once, on first use, under the class lock. A missing or unreadable file leaves an
        // empty set cached, and loading is not tried again.
        if (properties == null) {
            Properties p = new Properties();
            // The name is relative, so it is looked up in this class's package.
            try (InputStream in = Provider.class.getResourceAsStream("provider.properties")) {
                if (in != null) {
                    p.load(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            properties = p;
        }
        return properties;
    }
}
