package com.vallavan.lib.leto;

import com.vallavan.lib.leto.mgc.thirdparty.IMintage;

/**
 * Hooks the host app gives the mini-game SDK: here the third-party coin provider ("mintage"),
 * used instead of the SDK's own coin account when set.
 */
public class LetoEvents {
    private static IMintage thirdpartyMintage;

    public static void setThirdpartyMintage(IMintage mintage) {
        thirdpartyMintage = mintage;
    }

    public static IMintage getThirdpartyMintage() {
        return thirdpartyMintage;
    }
}
