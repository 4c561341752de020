/*
 * Stand-in for RxVolley's request parameters (the library is not served): form/JSON body fields,
 * headers and the content type, as the SDK code builds them.
 */
package com.kymjs.rxvolley.client;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String jsonParams;
    private String contentType;

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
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

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    /** The content type the body goes out with: JSON when JSON was put, else a form. */
    public String getContentType() {
        if (contentType != null) {
            return contentType;
        }
        return jsonParams != null ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded";
    }

    /** The form-encoded fields, "a=1&b=2". */
    public String getUrlParamsString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
            // UTF-8 is always there
        }
        return sb.toString();
    }
}
