package com.vallavan.lib.leto.mgc.thirdparty;

import android.content.Context;

/**
 * The host's coin provider: grants the coins of a request and answers through the request.
 */
public interface IMintage {
    void requestMintage(Context context, MintageRequest request);
}
