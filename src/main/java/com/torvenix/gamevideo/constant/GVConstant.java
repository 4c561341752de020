package com.torvenix.gamevideo.constant;

/**
 * Values the game-video server uses in flags: is_follow / is_praise read FOLLOW_YES when set,
 * FOLLOW_NO when not; SHANG_REWARD_TYPE_VIDEO is the reward_type of a reward given to a video
 * (the forum uses 1 post, 2 reply, 3 comment reply).
 */
public class GVConstant {
    /**
     * Flags are strings, so compare them with equals against these, not against the int 1.
     */
    public static final String FOLLOW_YES = "1";
    public static final String FOLLOW_NO = "0";
    public static final String SHANG_REWARD_TYPE_VIDEO = "4";
}
