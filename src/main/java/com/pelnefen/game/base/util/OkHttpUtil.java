/*
 * Sends every request through one static OkHttp client, so connections are pooled and the 15 s
 * connect and 30 s read limits apply to all of them; calls are asynchronous and return the Call so
 * callers can cancel. postFile turns its JSON form data and headers into string maps and wraps its
 * body to count the bytes uploaded.
 */
package com.pelnefen.game.base.util;

import com.pelnefen.game.base.listener.IProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One shared OkHttp client for the SDK's own requests, and URL helpers.
 */
public class OkHttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static Call enqueue(Request request, Callback callback) {
        Call call = CLIENT.newCall(request);
        // OkHttp runs the callback on its own dispatcher thread, not the main thread, so UI work
        // inside it has to be posted back.
        call.enqueue(callback);
        return call;
    }

    public static Call get(String url, Callback callback) {
        return enqueue(new Request.Builder().get().url(url).build(), callback);
    }

    /**
     * Nothing here is specific to downloads: the request goes through the same client and timeouts
     * as every other call.
     */
    public static Call downLoadFile(Request request, Callback callback) {
        return enqueue(request, callback);
    }

    /** url + "?k=v&k2=v2" (or "&..." when url has a query), values as given. */
    public static String appendUrlParamsWithoutEncode(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // Only the first pair gets '?', and only when url has none yet, e.g. "a?x=1" with {k: v}
        // gives "a?x=1&k=v", while "a" with {k: v, m: w} gives "a?k=v&m=w" in the map's iteration
        // order.
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            sep = '&';
        }
        return sb.toString();
    }

    /** url with one more query parameter, its value URL-encoded. */
    public static String appendUrlParam(String url, String key, String value) {
        try {
            // URLEncoder uses form encoding, so a space becomes "+" and "&" becomes "%26"; the key
            // is not encoded.
            return url + (url.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /** The object's fields as strings; null gives an empty map. */
    public static Map<String, String> parseJsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            map.put(k, json.optString(k));
        }
        return map;
    }

    /**
     * Posts a multipart form: the file under field name, plus formData's fields, with header's
     * headers. The listener hears the bytes sent.
     */
    public static Call postFile(String url, String name, JSONObject header, JSONObject formData,
                                final IProgressListener listener, Callback callback, File file) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : parseJsonToMap(formData).entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        body.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        final RequestBody multipart = body.build();
        // Wraps the finished multipart body and changes only how it is written, so its content
        // type and length stay those of the real body.
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return multipart.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return multipart.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long done;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        done += byteCount;
                        if (listener != null) {
                            // Progress is an integer percent, e.g. 500 of 2000 bytes gives 25; an
                            // unknown length (-1) keeps it at 0 while bytes are still counted.
                            // Updates come on the thread writing the request.
                            listener.onProgressUpdate(total > 0 ? done * 100 / total : 0, done, total);
                        }
                    }
                });
                multipart.writeTo(counting);
                // The counting sink is buffered, so without this flush the last bytes would stay
                // in its buffer and the final progress update would never fire.
                counting.flush();
            }
        };
        Request.Builder request = new Request.Builder().url(url).post(counted);
        for (Map.Entry<String, String> e : parseJsonToMap(header).entrySet()) {
            request.addHeader(e.getKey(), e.getValue());
        }
        return enqueue(request.build(), callback);
    }
}
