package com.pelnefen.game.base.ad.net;

import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;

import java.util.List;

/**
 * Answer of an ad request: the ads the network filled, or a code and message (1004 = no fill).
 */
public interface IAdCallback {
    /**
     * Callers still check for a null or empty list and treat it as a failure.
     */
    void onSuccess(List<MgcAdBean> beans);

    void onFail(int code, String msg);
}
