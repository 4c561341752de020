package com.melvoto.constant;

import com.pellanix.basecommonlib.BmConstants;

/**
 * Constants of the account-trading module: the shared access token, the customer service page and
 * the plain numbers the server uses as flags.
 */
public class AtConstants {

    /** Token of the logged-in user, set at login. */
    public static String ACCESSTOKEN = "";

    /**
     * This repeats the shared library's value; it is not a separate setting.
     */
    public static final String CUSTOMER_SERVICE = BmConstants.CUSTOMER_SERVICE;

    /**
     * These are plain numbers for server flags; the names add nothing beyond the value.
     */
    public static final int COMMON_ZERO = 0;
    public static final int COMMON_ONE = 1;
    public static final int COMMON_TWO = 2;
    public static final int COMMON_THREE = 3;
    public static final int COMMON_FIVE = 5;
}
