package com.vallavan.lib.leto.api.mgc;

import com.vallavan.lib.leto.mgc.bean.CoinDialogScene;

/**
 * What a red-pack (coin) dialog grants: coins times the video ratio, for a scene, and for the
 * remote modes the level or pass reward it settles.
 */
public class RedPackRequest {

    /** Where the coins come from: granted here, or settling a pass or level reward. */
    public enum Mode {
        LOCAL,
        PASS_REMOTE,
        UPGRADE_REMOTE
    }

    /** Told when the dialog closes: whether the video started, and the coins granted. */
    public interface RedPackListener {
        /**
         * coin is the amount granted, 0 when nothing was added.
         */
        void onExit(boolean videoStarted, int coin);
    }

    public static class PassGift {
        private int pass_id;

        public int getPass_id() {
            return pass_id;
        }

        public void setPass_id(int pass_id) {
            this.pass_id = pass_id;
        }
    }

    public static class LevelReward {
        public int level_list_id;
    }

    public int coin;
    /**
     * Multiplier on coin, e.g. coin 50 with videoRatio 2 grants 100 when a video doubles it.
     */
    public int videoRatio = 1;
    /**
     * Scene and mode used when a request sets none.
     */
    public CoinDialogScene scene = CoinDialogScene.PLAY_GAME_LOCAL;
    public Mode mode = Mode.LOCAL;
    public PassGift passGift;
    public LevelReward levelReward;
    /** Credit token of a scene event. */
    public String credit;
    /** Id the game gets back in onAppRedPackClose; negative sends nothing. */
    public int redPackId = -1;
    public RedPackListener listener;
}
