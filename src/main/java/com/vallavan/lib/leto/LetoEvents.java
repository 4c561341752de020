package com.vallavan.lib.leto;

import com.vallavan.lib.leto.mgc.thirdparty.IMintage;

/**
 * Hooks a host app sets for the mini-game SDK: its own coin system.
 */
public class LetoEvents {
    private static IMintage thirdpartyMintage;

    /**
     * There is a single static hook. A later call replaces the earlier one, and null clears it.
     */
    public static void setThirdpartyMintage(IMintage mintage) {
        thirdpartyMintage = mintage;
    }

    public static IMintage getThirdpartyMintage() {
        return thirdpartyMintage;
    }
}
