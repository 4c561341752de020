/*
 * Stand-in for RxVolley (com.kymjs.rxvolley.client.HttpParams): the parameters, headers and body type of one
 * request. Parameters go as a form (or as the query of a GET); a JSON body, when set, replaces them.
 */
package com.kymjs.rxvolley.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String jsonParams;
    private String contentType;

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void putJsonParams(String json) {
        jsonParams = json;
    }

    public void putHeaders(String key, String value) {
        headers.put(key, value);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Map<String, String> getUrlParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public String getContentType() {
        return contentType;
    }
}
