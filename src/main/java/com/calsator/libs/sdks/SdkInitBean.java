package com.calsator.libs.sdks;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The app config the ADX server gives: the app, which ad kinds are on, and the ad SDKs to set up
 * with their keys.
 */
public class SdkInitBean {
    public String appId;
    public String appName;
    public int flashOpen;
    public int videoOpen;
    /**
     * Stays an empty list when the answer has no sdks key. An explicit null in the answer replaces
     * it with null.
     */
    public List<SdkItem> sdks = new ArrayList<>();

    public static class SdkItem {
        public String platform;
        public String appId;
        public String appKey;
    }

    /** null for an empty or unreadable text. */
    public static SdkInitBean fromJson(String json) {
        // Parse errors are caught, so a damaged stored text reads as no config.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, SdkInitBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
