/*
 * Holds shared static values: integer codes for the network environments, the one currently
 * chosen, the application Context and an access token string.
 */
package com.cyrebex.utils;

import android.content.Context;

public class DataConstants {
    /**
     * 网络常量 正式环境
     */
    public static final int PRODUCT = 1;
    /**
     * 测试开发环境
     */
    public static final int TEST = 2;

    public static final int JOIN = 3;
    public static final int RELEASE = 4;
    /**
     * 当前网络
     */
    public static int CURRENT_NETWORK;
    public static Context APPLICATION;
    public static String ACCESSTOKEN;
}
