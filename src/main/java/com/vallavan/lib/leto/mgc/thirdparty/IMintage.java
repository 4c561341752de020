package com.vallavan.lib.leto.mgc.thirdparty;

import android.content.Context;

/**
 * A host app's own coin system, granting the coins of the coin dialogs.
 */
public interface IMintage {
    /**
     * Returns nothing; the third party answers later through request.notifyMintageResult.
     */
    void requestMintage(Context context, MintageRequest request);
}
