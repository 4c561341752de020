package com.vallavan.lib.leto.main;

import android.content.Context;

import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;

/**
 * The rewarded video player for landscape games (the manifest fixes its orientation).
 */
public class LetoRewardedVideoActivityL extends LetoRewardedVideoActivity {
    /**
     * Same flow as the parent; only the started class differs, so the manifest's landscape
     * orientation applies.
     */
    public static void start(Context context, String gameId, AdConfig config, MgcAdBean ad) {
        start(context, LetoRewardedVideoActivityL.class, config, ad);
    }
}
