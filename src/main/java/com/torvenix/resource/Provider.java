package com.torvenix.resource;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: API domains and keys, read once from the settings file on the classpath
 * (com/torvenix/resource/settings.properties). An absent key reads as "".
 */
public class Provider {
    private static Properties properties;

    public static synchronized String getProperty(String key) {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = Provider.class.getResourceAsStream("settings.properties")) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return properties.getProperty(key, "");
    }
}
