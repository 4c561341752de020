package com.calsator.libs.utils;

import org.json.JSONObject;

/**
 * Reads the IP from a city-lookup answer ("var returnCitySN = {"cip": "1.2.3.4", ...};"); "" when
 * there is none.
 */
public class IpParser {
    public static String parseIp(String text) {
        if (text == null) {
            return "";
        }
        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        if (start < 0 || end < start) {
            return "";
        }
        try {
            return new JSONObject(text.substring(start, end + 1)).optString("cip", "");
        } catch (Exception e) {
            return "";
        }
    }
}
