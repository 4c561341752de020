package com.calsator.libs.config;

/**
 * 接口 url
 */
public class ApiUrls {

    public static String detailUrl;// 请求广告接口
    public static String pullUrl;
    static {
        if ("debug".equals("release")) {
            detailUrl = "http://192.168.1.11/advert/sdktest.php";
            pullUrl = "http://192.168.1.11/advert/sdktest.php";
        } else if ("dev".equals("release")) {
            detailUrl = "http://192.168.1.11/advert/sdktest.php";
            pullUrl = "http://192.168.1.11/advert/sdktest.php";
        } else {
            detailUrl = "http://adx.ad-service.example/api/spread/detail";
            pullUrl = "http://jl.ad-service.example/pull/list";
        }
    }

}
