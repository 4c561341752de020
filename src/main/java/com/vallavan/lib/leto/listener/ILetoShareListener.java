package com.vallavan.lib.leto.listener;

import com.pelnefen.game.base.bean.SHARE_PLATFORM;

/**
 * Told how a share to a platform went.
 */
public interface ILetoShareListener {
    void onStart(SHARE_PLATFORM platform);

    void onResult(SHARE_PLATFORM platform);

    /**
     * throwable tells why the share failed.
     */
    void onError(SHARE_PLATFORM platform, Throwable throwable);

    void onCancel(SHARE_PLATFORM platform);
}
