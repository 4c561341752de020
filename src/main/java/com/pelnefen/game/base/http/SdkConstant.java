package com.pelnefen.game.base.http;

/**
 * SDK-wide values: version, the device id digest and the device info the SDK collected (the
 * browser user agent sent with ad requests). deviceBean stays null until the SDK records one.
 */
public class SdkConstant {
    public static final String SDK_VERSION = "3.2.0";

    /**
     * Empty until the SDK sets the digest.
     */
    public static String deviceMd5 = "";

    /**
     * Check for null before calling getUserua.
     */
    public static DeviceBean deviceBean;

    public static class DeviceBean {
        private String userua;

        public String getUserua() {
            return userua;
        }

        public void setUserua(String userua) {
            this.userua = userua;
        }
    }
}
