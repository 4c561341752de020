package com.pelnefen.game.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.pelnefen.game.base.http.SdkConstant;

/**
 * Device facts for ad requests.
 */
public class DeviceUtil {
    /** The browser user agent the SDK recorded, else the WebView default, else the system one. */
    public static String getUserUa(Context context) {
        // A non-empty recorded agent always wins over the lookups below.
        if (SdkConstant.deviceBean != null && !TextUtils.isEmpty(SdkConstant.deviceBean.getUserua())) {
            return SdkConstant.deviceBean.getUserua();
        }
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            String ua = System.getProperty("http.agent");
            return ua == null ? "" : ua;
        }
    }
}
