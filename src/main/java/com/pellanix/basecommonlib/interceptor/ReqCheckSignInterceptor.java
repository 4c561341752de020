package com.pellanix.basecommonlib.interceptor;

import com.pellanix.basecommonlib.utils.MD5Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the request parameters so the server can check them: the query parameters and, for a
 * form body, its fields go into {@link MD5Util#getSign}, and the result is added as "sign" (to the
 * query, or to the form body of a form POST). A request that already carries a sign is left alone.
 */
public class ReqCheckSignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // A query that already has a sign is passed on unchanged, so a request is not signed
        // twice.
        if (url.queryParameter("sign") != null) {
            return chain.proceed(request);
        }
        // Each query name is read once with its first value. A form field with the same name then
        // overwrites it in this map.
        Map<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                // A form that already holds sign is sent as it is, the same as a signed query.
                if ("sign".equals(form.name(i))) {
                    return chain.proceed(request);
                }
                params.put(form.name(i), form.value(i));
            }
            // The sign covers the query and the form fields together, but it is added only to the
            // body.
            String sign = MD5Util.getSign(params);
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // Fields are copied in their encoded form so that their encoding is not applied a
                // second time.
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            builder.add("sign", sign);
            // The request method is kept, so a form body on PUT or PATCH is signed the same way as
            // on POST.
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }
        String sign = MD5Util.getSign(params);
        // Bodies other than forms, such as JSON or multipart, are not part of the sign; only the
        // query is signed.
        HttpUrl signed = url.newBuilder().addQueryParameter("sign", sign).build();
        return chain.proceed(request.newBuilder().url(signed).build());
    }
}
