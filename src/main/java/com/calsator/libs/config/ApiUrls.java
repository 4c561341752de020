/*
 * Holds the two request URLs, set once by the static initializer when the class loads.
 */
package com.calsator.libs.config;

import com.torvenix.resource.Provider;

/**
 * 接口 url
 */
public class ApiUrls {

    public static String detailUrl;// 请求广告接口
    public static String pullUrl;
    static {
        // Both conditions compare fixed literals that never match, so only the last branch runs,
        // appending paths to the ADX_DOMAIN property.
        if ("debug".equals("release")) {
            detailUrl = "http://192.168.1.11/advert/sdktest.php";
            pullUrl = "http://192.168.1.11/advert/sdktest.php";
        } else if ("dev".equals("release")) {
            detailUrl = "http://192.168.1.11/advert/sdktest.php";
            pullUrl = "http://192.168.1.11/advert/sdktest.php";
        } else {
            detailUrl = Provider.getProperty("ADX_DOMAIN") + "api/spread/detail";
            pullUrl = Provider.getProperty("ADX_DOMAIN") + "pull/list";
        }
    }

}
