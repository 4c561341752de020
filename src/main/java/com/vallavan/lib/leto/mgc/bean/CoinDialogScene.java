package com.vallavan.lib.leto.mgc.bean;

/**
 * Where a coin dialog comes from. Each scene has a benefit type (for benefit logs), a scene code
 * for coin grants (video grants count apart) and a video scene for the rewarded video.
 */
public enum CoinDialogScene {
    GAME_UPGRADE(1, "upgrade"),
    PASS_LEVEL(2, "pass_level"),
    SCENE_EVENT(3, "scene_event"),
    PLAY_GAME_LOCAL(4, "play_game"),
    PLAY_GAME_LOCAL_EXIT(5, "play_game_exit"),
    BUBBLE(6, "bubble"),
    ROOKIE_LOCAL_LIMIT(7, "rookie"),
    SCENE_LOCAL_LIMIT(8, "scene_limit");

    private final int code;
    private final String benefitType;

    CoinDialogScene(int code, String benefitType) {
        this.code = code;
        this.benefitType = benefitType;
    }

    public static String getBenefitTypeByScene(CoinDialogScene scene) {
        return scene == null ? "" : scene.benefitType;
    }

    /** The scene code of a grant: 1..8, plus 100 when the grant follows a video. */
    public static int getScene(CoinDialogScene scene, boolean video) {
        return scene == null ? 0 : scene.code + (video ? 100 : 0);
    }

    public static int getVideoScene(CoinDialogScene scene) {
        return getScene(scene, true);
    }
}
