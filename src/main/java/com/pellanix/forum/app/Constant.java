package com.pellanix.forum.app;

/**
 * The forum's answer codes: MsgInfo.state is compared with the int codes (1 success, 0 e.g. a
 * speech_state that needs real-name first); the string "1" marks a set flag such as lock_state.
 */
public class Constant {
    public static final int KEY_SUCCESS_CODE = 1;
    public static final int KEY_ZERO_CODE = 0;
    /**
     * A String, for flags the server sends as text; compare with equals, not ==.
     */
    public static final String KEY_ONE_CODE = "1";
}
