package com.pelnefen.game.base.be;

import android.content.Context;
import android.view.ViewGroup;

import com.pelnefen.game.base.be.bean.AdConfig;

/**
 * A feed (native) ad, sized by the config's mgc width and height.
 */
public abstract class BaseFeedAd extends BaseAd {
    /**
     * No state of its own; the type lets createFeedAd return feed ads only.
     */
    public BaseFeedAd(Context context, ViewGroup container, AdConfig adCfg, int loadType, IAdListener listener) {
        super(context, container, adCfg, loadType, listener);
    }
}
