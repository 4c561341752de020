/*
 * Stand-in for RxVolley (com.kymjs.rxvolley, not served): sends GET/POST requests over
 * HttpURLConnection on a small thread pool and hands the answer to the HttpCallback on the main
 * thread. Only the members the SDK code calls.
 */
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RxVolley {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private RxVolley() {
    }

    public static void get(String url, HttpCallback callback) {
        new Builder().url(url).callback(callback).doTask();
    }

    public static void get(String url, HttpParams params, HttpCallback callback) {
        new Builder().url(url).params(params).callback(callback).doTask();
    }

    public static void post(String url, HttpParams params, HttpCallback callback) {
        new Builder().url(url).params(params).httpMethod(Method.POST).callback(callback).doTask();
    }

    public static final class Builder {
        private String url;
        private HttpParams params;
        private int method = Method.GET;
        private HttpCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Builder httpMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTag(Object tag) {
            return this;
        }

        public void doTask() {
            final String u = url;
            final HttpParams p = params == null ? new HttpParams() : params;
            final int m = method;
            final HttpCallback cb = callback;
            if (cb != null) {
                cb.onPreStart();
            }
            POOL.execute(new Runnable() {
                @Override
                public void run() {
                    int code = -1;
                    String body;
                    try {
                        String target = u;
                        String form = p.getUrlParamsString();
                        if (m == Method.GET && !form.isEmpty()) {
                            target += (target.contains("?") ? "&" : "?") + form;
                        }
                        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        for (Map.Entry<String, String> h : p.getHeaders().entrySet()) {
                            conn.setRequestProperty(h.getKey(), h.getValue());
                        }
                        if (m == Method.POST) {
                            conn.setRequestMethod("POST");
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-Type", p.getContentType());
                            String out = p.getJsonParams() != null ? p.getJsonParams() : form;
                            try (OutputStream os = conn.getOutputStream()) {
                                os.write(out.getBytes(StandardCharsets.UTF_8));
                            }
                        }
                        code = conn.getResponseCode();
                        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        if (in != null) {
                            byte[] chunk = new byte[4096];
                            for (int n; (n = in.read(chunk)) > 0; ) {
                                buf.write(chunk, 0, n);
                            }
                            in.close();
                        }
                        body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
                        conn.disconnect();
                    } catch (Exception e) {
                        body = String.valueOf(e.getMessage());
                    }
                    final int status = code;
                    final String text = body;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb == null) {
                                return;
                            }
                            if (status >= 200 && status < 300) {
                                cb.onSuccess(text);
                            } else {
                                cb.onFailure(status, text, u);
                            }
                            cb.onFinish();
                        }
                    });
                }
            });
        }
    }
}
