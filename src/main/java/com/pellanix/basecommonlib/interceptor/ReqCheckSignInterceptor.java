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
 * Adds the parameter sign the server checks (MD5Util.getSign over the query parameters, and the
 * form fields of a form POST) to each request that carries no "sign" yet.
 */
public class ReqCheckSignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (url.queryParameter("sign") != null) {
            return chain.proceed(request);
        }
        Map<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                if ("sign".equals(form.name(i))) {
                    return chain.proceed(request);
                }
                params.put(form.name(i), form.value(i));
            }
        }
        HttpUrl signed = url.newBuilder().addQueryParameter("sign", MD5Util.getSign(params)).build();
        return chain.proceed(request.newBuilder().url(signed).build());
    }
}
