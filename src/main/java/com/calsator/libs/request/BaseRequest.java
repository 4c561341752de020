/*
 * Three senders build an HttpRequest, log it and pass it to the shared HttpClient together with
 * the callback the subclass makes in createCallback, which receives the type code so replies can
 * be told apart. postForm and postJson differ only in content type.
 */
package com.calsator.libs.request;

import com.calsator.libs.utils.Logger;
import com.calsator.libs.http.HttpCallback2;
import com.calsator.libs.http.HttpClient;
import com.calsator.libs.http.HttpRequest;

import java.util.Map;

/**
 * 网络请求基类，定义接口
 */
public abstract class BaseRequest {

    public void get(final int type, String url, Map<String, String> heads, ResponseCallback callback) {
        Logger.log("MyHTTP:url", url + "");
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.method = "GET";


        // Null or empty header maps leave HttpRequest's default headers in place.
        if (heads != null && !heads.isEmpty()) request.headers = heads;
        HttpClient.getInstance().send(request, createCallback(type, callback));
    }

    public void postForm(final int type, String url, String params, ResponseCallback callback) {
        Logger.log("MyHTTP:url", url + "");
        Logger.log("MyHTTP:params", params + "");
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.body = params;
        request.method = "POST";
        request.contentType = "application/x-www-form-urlencoded";
        HttpClient.getInstance().send(request, createCallback(type, callback));
    }

    public void postJson(final int type, String url, String params, ResponseCallback callback) {
        Logger.log("MyHTTP:url", url + "");
        Logger.log("MyHTTP:params", params + "");
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.body = params;
        request.method = "POST";
        request.contentType = "application/json";
        HttpClient.getInstance().send(request, createCallback(type, callback));
    }


    /**
     * Subclasses wrap the caller's ResponseCallback; it may be null, as for tracking pings.
     */
    protected abstract HttpCallback2 createCallback(final int type, final ResponseCallback callback);

}
