package com.vallavan.lib.leto.mgc.thirdparty;

import android.content.Context;

/**
 * A coin grant asked of a third party (the host app's own coin system); the third party answers
 * through notifyMintageResult.
 */
public abstract class MintageRequest {
    private final Context context;
    private final String gameId;
    private final int coin;

    /**
     * All three values are fixed here and only read back through the getters.
     */
    public MintageRequest(Context context, String gameId, int coin) {
        this.context = context;
        this.gameId = gameId;
        this.coin = coin;
    }

    public Context getContext() {
        return context;
    }

    public String getGameId() {
        return gameId;
    }

    public int getCoin() {
        return coin;
    }

    /**
     * This is the third party's only way to report the grant; errCode 0 means success.
     */
    public abstract void notifyMintageResult(MintageResult result);
}
