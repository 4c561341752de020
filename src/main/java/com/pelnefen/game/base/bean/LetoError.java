package com.pelnefen.game.base.bean;

/**
 * Error codes of the SDK backend, as onFailure receives them.
 */
public class LetoError {
    /**
     * HttpCallbackDecode reports unreadable answers and data with the code "-1", which equals
     * this.
     */
    public static final String UNKNOWN = "-1";
    public static final String MGC_COIN_LIMIT = "1103";
}
