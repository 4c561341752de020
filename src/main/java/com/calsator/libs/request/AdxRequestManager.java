/*
 * Sends the SDK's network calls for app config, splash ads, video ads and tracking pings through
 * BaseRequest, tagging each with a type code. The shared createCallback unwraps a JSON envelope of
 * code, msg and data and hands the data string or the error to the caller's ResponseCallback. For
 * the config request the manager is its own callback: onSuccess stores the reply in LocalCache and
 * applies it through SdkInitializer when no config has been applied yet.
 */
package com.calsator.libs.request;

import android.content.Context;

import com.calsator.libs.QYSdk;
import com.calsator.libs.cache.LocalCache;
import com.calsator.libs.config.ApiUrls;
import com.calsator.libs.utils.DeviceInfo2;
import com.calsator.libs.utils.DisplayUtils2;
import com.calsator.libs.utils.DeviceUtils;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.UrlMacros;
import com.calsator.libs.http.HttpCallback2;
import com.calsator.libs.request.params.FlashParamsBean;
import com.calsator.libs.request.params.VideoParamBean;
import com.calsator.libs.sdks.SdkInitBean;
import com.calsator.libs.sdks.SdkInitializer;
import com.torvenix.resource.Provider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求
 */
public class AdxRequestManager extends BaseRequest implements ResponseCallback {

    private static final String TAG = "a";
    /**
     * Type codes passed through to callbacks so one ResponseCallback can tell requests apart; the
     * config request uses the literal 10004.
     */
    public          final int    REPORT_TYPE    = 10002;
    public          final int    FLASH_TYPE     = 10003;
    public          final int VIDEO_TYPE     = 10001;
    private static volatile AdxRequestManager INSTANCE;
    private AdxRequestManager() {
    }

    /**
     * Double-checked locking on the volatile INSTANCE creates at most one manager even with
     * concurrent first calls.
     */
    public static AdxRequestManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AdxRequestManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdxRequestManager();
                }
            }
        }
        return INSTANCE;
    }

    public void requestAppConfig(String appId) {
        Context context = QYSdk.getAppContext();
        String appName = DeviceUtils.getAppName(context);
        JSONObject object = new JSONObject();
        // os is sent as 1; a JSONException is only printed, so the body can go out with fields
        // missing.
        try {
            object.put("appName", appName);
            object.put("pkgName", context.getPackageName());
            object.put("os", 1);
            object.put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The path has no leading slash, so the ADX_DOMAIN value must end with one. Passing this
        // as callback routes the reply to onSuccess below with type 10004.
        postJson(10004, Provider.getProperty("ADX_DOMAIN") + "api/spread/sdk/config", object.toString(), this);
    }

    /**
     * 请求开屏广告，指定宽高
     */
    public void requestFlashAd(String requestId, String appId, int sw, int sh, ResponseCallback callback) {
        sendFlashRequest(requestId, appId, callback, sw, sh);
    }

    /**
     * 请求开屏广告，宽高参数为默认
     */
    public void requestFlashDefault(String requestId, String appId, ResponseCallback callback) {
        sendFlashRequest(requestId, appId, callback, DisplayUtils2.getScreenWidth(), DisplayUtils2.getScreenHeight());
    }

    /**
     * 请求开屏广告，指定宽高
     */
    public void requestFlashSized(String requestId, String appId, int sw, int sh, ResponseCallback callback) {
        sendFlashRequest(requestId, appId, callback, sw, sh);
    }

    /**
     * 请求开屏广告，指定宽高
     */
    public void requestFlashCustom(String requestId, String appId, int sw, int sh, ResponseCallback callback) {
        sendFlashRequest(requestId, appId, callback, sw, sh);
    }

    /**
     * 请求开屏广告参数设置，默认获取参数，合并参数取值
     */
    private void sendFlashRequest(String requestId, String appId, ResponseCallback callback, int sw, int sh) {
        // Every splash variant ends here; the bean supplies query parameters merged into the
        // detail URL and a form-encoded body posted with FLASH_TYPE.
        String url = ApiUrls.detailUrl;
        FlashParamsBean bean = FlashParamsBean.create(QYSdk.getAppContext(), requestId, appId, sw, sh);
        String params = bean.getBody();
        postForm(FLASH_TYPE, UrlMacros.buildUrl(url, bean.getQuery()), params, callback);
    }

    /**
     * 请求视频广告
     */
    public void requestVideoAd(String requestId, String appId, ResponseCallback callback) {
        // Same split as splash requests: query onto pullUrl, form body posted with VIDEO_TYPE.
        VideoParamBean bean = VideoParamBean.create(QYSdk.getAppContext(), requestId, appId);
        String bd = bean.getQuery();
        String pr = bean.getBody();
        postForm(VIDEO_TYPE, UrlMacros.buildUrl(ApiUrls.pullUrl, bd), pr, callback);
    }

    /**
     * 多个数据上报
     */
    public void reportData(String[] trackUrls) {
        if (trackUrls == null || trackUrls.length <= 0) {
            Logger.log(TAG, "多个数据上报为空");
            return;
        }

        // One header map is shared by every ping; with an empty user agent it stays empty and
        // BaseRequest.get leaves the request headers untouched.
        Map<String, String> hs = new HashMap<>();
        String userAgent = DeviceInfo2.getUserAgent(QYSdk.getAppContext());
        if (!UrlMacros.isEmpty(userAgent)) {
            hs.put("User-Agent", userAgent);
        }
        // Each URL is its own GET with no callback, so replies are only logged by createCallback.
        for (String trackUrl : trackUrls) {
            get(REPORT_TYPE, trackUrl, hs, null);
        }
    }

    @Override
    public HttpCallback2 createCallback(final int type, final ResponseCallback callback) {
        return new HttpCallback2() {
            @Override
            public void onSuccess(String message) {
                Logger.logDetail("MyHTTP:success", message + "");
                if (callback == null) return;
                try {
                    // A missing code keeps ResponseBean's default; a body that isn't JSON, or an
                    // exception thrown by the caller's onSuccess inside this try, ends in onError
                    // with -101.
                    JSONObject res = new JSONObject(message);
                    ResponseBean bean = new ResponseBean();
                    bean.code = res.optInt("code", bean.code);
                    bean.msg = res.optString("msg");
                    bean.data = res.optString("data");

                    // Only code 0 counts as success, and the caller gets data as text: an object
                    // under data arrives as its JSON string.
                    if (bean.code == 0) {
                        callback.onSuccess(type, bean.data);
                    } else {
                        callback.onError(type, bean.code, bean.msg);
                    }
                } catch (Exception e) {
                    callback.onError(type, -101, "json解析异常");
                }
            }

            @Override
            public void onError(String message) {
                Logger.log("MyHTTP:error", message + "");
                if (callback == null) return;
                // Transport failures reach the caller as code -100 with the HTTP layer's message.
                callback.onError(type, -100, message);
            }
        };
    }

    /**
     * Config request failures are dropped, leaving whatever config init() applied from cache.
     */
    @Override
    public void onError(int type, int code, String message) {

    }

    @Override
    public void onSuccess(int type, String message) {
        // When init() already applied a cached config, initialized is true, so the fresh reply is
        // only saved and takes effect at the next init().
        if (type == 10004) {
            LocalCache.save(message, LocalCache.CONFIG_KEY);

            // 根据应用配置，初始化相关SDK
            if (!SdkInitializer.initialized) {
                SdkInitBean bean = SdkInitBean.fromJson(message);
                SdkInitializer.applyConfig(QYSdk.getAppContext(), bean);
            }
        }
    }
}
