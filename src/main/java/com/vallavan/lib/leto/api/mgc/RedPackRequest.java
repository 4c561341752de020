package com.vallavan.lib.leto.api.mgc;

import com.vallavan.lib.leto.mgc.bean.CoinDialogScene;

/**
 * What a red-pack dialog offers: coins (times videoRatio after a video), the scene, where the
 * coins come from (mode, with the pass gift, level reward or credit they name), the game's id for
 * the pack (negative: the game is not told), and who hears the end.
 */
public class RedPackRequest {
    public enum Mode {
        LOCAL,
        PASS_REMOTE,
        UPGRADE_REMOTE
    }

    /** Told once the dialog closes: whether a video was watched, and the coins granted. */
    public interface Listener {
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
    public int videoRatio = 1;
    public CoinDialogScene scene = CoinDialogScene.PLAY_GAME_LOCAL;
    public Mode mode = Mode.LOCAL;
    public PassGift passGift;
    public LevelReward levelReward;
    public int credit;
    public int redPackId = -1;
    public Listener listener;
}
