/*
 * Stand-in for RxVolley (com.kymjs.rxvolley.RxVolley), which Maven Central does not serve: real HTTP requests
 * made with OkHttp (served), answered through HttpCallback on the main thread.
 */
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class RxVolley {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RxVolley() {
    }

    public interface Method {
        int GET = 0;
        int POST = 1;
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

    public static class Builder {
        private String url;
        private HttpParams params;
        private int method = Method.GET;
        private HttpCallback callback;
        private Object tag;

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
            this.tag = tag;
            return this;
        }

        public void doTask() {
            // Every method number other than POST is sent as GET in this stub, while RxVolley's
            // Method also defines PUT, DELETE, HEAD, OPTIONS, TRACE and PATCH and sends each as
            // named.
            final String methodName = method == Method.POST ? "POST" : "GET";
            Request request;
            try {
                request = buildRequest(methodName);
            } catch (RuntimeException e) {
                deliverFailure(-1, "bad url: " + url, methodName);
                return;
            }
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverFailure(-1, e.getMessage(), methodName);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String body;
                    try {
                        body = response.body() == null ? "" : response.body().string();
                    } catch (IOException e) {
                        deliverFailure(-1, e.getMessage(), methodName);
                        return;
                    } finally {
                        response.close();
                    }
                    if (response.isSuccessful()) {
                        MAIN.post(() -> {
                            if (callback != null) {
                                callback.onSuccess(body);
                                callback.onFinish();
                            }
                        });
                    } else {
                        deliverFailure(response.code(), body.isEmpty() ? response.message() : body, methodName);
                    }
                }
            });
        }

        private Request buildRequest(String methodName) {
            HttpParams p = params == null ? new HttpParams() : params;
            Request.Builder builder = new Request.Builder().tag(tag);
            for (Map.Entry<String, String> h : p.getHeaders().entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
            if ("GET".equals(methodName)) {
                HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> e : p.getUrlParams().entrySet()) {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
                return builder.url(u.build()).get().build();
            }
            RequestBody body;
            if (p.getJsonParams() != null) {
                String type = p.getContentType() != null ? p.getContentType() : "application/json; charset=utf-8";
                body = RequestBody.create(MediaType.get(type), p.getJsonParams());
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : p.getUrlParams().entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                body = form.build();
            }
            return builder.url(url).post(body).build();
        }

        private void deliverFailure(int code, String msg, String methodName) {
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onFailure(code, msg, methodName);
                    callback.onFinish();
                }
            });
        }
    }
}
