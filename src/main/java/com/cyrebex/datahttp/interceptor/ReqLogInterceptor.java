/*
 * Rewrites the headers of every outgoing request to add access id, signature, timestamp, token,
 * version and channel entries. It then logs those headers without the token and passes the request
 * on down the chain.
 */
package com.cyrebex.datahttp.interceptor;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.google.gson.Gson;
import com.torvenix.resource.Provider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器
 */
public class ReqLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Headers headers = originalRequest.headers();
        // Copies the existing headers into a map, where a repeated header name keeps only its last
        // value; Headers.of(map) later replaces the whole header set with this map.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        //访问ID
        String accessKeyId = Provider.getProperty("ACCESS_ID");
        map.put("AccessId", accessKeyId);
        // The timestamp is in whole seconds, and the same value goes into both the signature and
        // the Access-Timestamp header, so the two always match.
        long second = System.currentTimeMillis() / 1000;
        // The signature takes two MD5 rounds: the first hashes the access id, the URL path and the
        // seconds joined with colons, and the second hashes that result followed by the access
        // secret.
        String signStr = MD5Util.MD5("bamen" + accessKeyId + ":" + originalRequest.url().uri().getPath() + ":" + second);
        //应用密钥
        signStr = MD5Util.MD5(signStr + Provider.getProperty("ACCESS_SECRET"));
        map.put("Access-Sign", signStr);

        map.put("Access-Timestamp", String.valueOf(second));

        //token
        String token = "";
        // Uses BmConstants.ACCESSTOKEN when it is set, otherwise the cached system user token, and
        // an empty string when both are missing.
        if (TextUtils.isEmpty(BmConstants.ACCESSTOKEN)) {
            SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
            token = systemUserCache.token == null ? "" : systemUserCache.token;
        } else {
            token = BmConstants.ACCESSTOKEN;
        }
        map.put("Authorization", token);
        //版本名
        try {
            String packageName = BmConstants.APPLICATION.getPackageName();
            map.put("Version", BmConstants.APPLICATION.getPackageManager().getPackageInfo(packageName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the Version header is left out and the request still
            // goes ahead.
            e.printStackTrace();
        }
        //渠道
        map.put("Channel", CheckVersionUtil.getChannel(BmConstants.APPLICATION));
        Request request = chain.request()
                .newBuilder()
                .headers(Headers.of(map))
                .build();
        // 日志中不输出登录凭证
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("Authorization");
        BmLogUtils.i("参数======" + new Gson().toJson(logMap));
        return chain.proceed(request);
    }
}
