package com.vallavan.lib.leto.mgc.bean;

/**
 * Why a coin (red pack) dialog is shown. Each scene has the code reported to the coin API and
 * statistics, the video scene of its rewarded video, and its benefit type.
 */
public enum CoinDialogScene {
    /**
     * Both local play scenes share the benefit type "play_game" but keep the codes 1 and 2.
     */
    PLAY_GAME_LOCAL(1, "play_game"),
    PLAY_GAME_LOCAL_EXIT(2, "play_game"),
    GAME_UPGRADE(3, "game_upgrade"),
    PASS_LEVEL(4, "pass_level"),
    SCENE_EVENT(5, "scene_event"),
    BUBBLE(6, "bubble"),
    ROOKIE_LOCAL_LIMIT(7, "rookie"),
    SCENE_LOCAL_LIMIT(8, "scene_limit");

    private final int code;
    private final String benefitType;

    CoinDialogScene(int code, String benefitType) {
        this.code = code;
        this.benefitType = benefitType;
    }

    /**
     * The scene code; the video variant (coins doubled by a video) is the code plus 100.
     */
    public static int getScene(CoinDialogScene scene, boolean withVideo) {
        if (scene == null) {
            // A null scene gives 0, with or without video.
            return 0;
        }
        // e.g. GAME_UPGRADE gives 3 alone and 103 with a video.
        return withVideo ? scene.code + 100 : scene.code;
    }

    public static int getVideoScene(CoinDialogScene scene) {
        return getScene(scene, true);
    }

    public static String getBenefitTypeByScene(CoinDialogScene scene) {
        // A null scene gives an empty type.
        return scene == null ? "" : scene.benefitType;
    }
}
