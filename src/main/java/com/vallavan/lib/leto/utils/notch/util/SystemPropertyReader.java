package com.vallavan.lib.leto.utils.notch.util;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties, a hidden class); "" when a
 * property is unset or can't be read.
 */
public class SystemPropertyReader {
    private static SystemPropertyReader instance;

    /**
     * Synchronized so that concurrent first calls still create only one reader.
     */
    public static synchronized SystemPropertyReader getInstance() {
        if (instance == null) {
            instance = new SystemPropertyReader();
        }
        return instance;
    }

    public String read(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            // The method is static, so the receiver is null. The second argument makes an unset
            // key return "".
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
