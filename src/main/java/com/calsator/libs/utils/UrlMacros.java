package com.calsator.libs.utils;

import java.util.Map;

/**
 * Macro replacement in report URLs ("__TS__", "{UUID}" ... -> values) and URL building.
 */
public class UrlMacros {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** url with the query appended ("?" or "&"). */
    public static String buildUrl(String url, String query) {
        if (isEmpty(query)) {
            return url;
        }
        // Example: "h/p?a=1" with "b=2" gives "h/p?a=1&b=2". The query is not encoded here.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /** A coordinate as the macros carry it: whole pixels. */
    public static String replace(float value) {
        // Truncates toward zero: 12.9 gives "12", and -0.5 gives "0".
        return String.valueOf((int) value);
    }

    /** Replaces every macro of the map found in the URL; values that are null become "". */
    public static String replace(String url, Map<String, String> values) {
        if (url == null) {
            return null;
        }
        // Each macro replaces all its occurrences, in map order. A value holding another macro may
        // be replaced again later.
        for (Map.Entry<String, String> e : values.entrySet()) {
            url = url.replace(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return url;
    }

    public static String[] replace(String[] urls, Map<String, String> values) {
        if (urls == null) {
            return null;
        }
        // The result has the same length, and null entries stay null.
        String[] out = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            out[i] = replace(urls[i], values);
        }
        return out;
    }
}
