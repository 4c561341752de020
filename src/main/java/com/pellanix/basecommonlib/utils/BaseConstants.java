package com.pellanix.basecommonlib.utils;

/**
 * Token of the logged-in user as the account screens keep it.
 */
public class BaseConstants {

    /**
     * Starts empty. Any code can overwrite this public static, so it holds whatever value was set
     * last.
     */
    public static String TOKE = "";
}
