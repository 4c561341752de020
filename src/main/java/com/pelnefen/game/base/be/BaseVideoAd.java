package com.pelnefen.game.base.be;

import android.content.Context;
import android.view.ViewGroup;

import com.pelnefen.game.base.be.bean.AdConfig;

/**
 * A video ad: its listener also hears playback, and it plays in the orientation the screen has
 * when it is made.
 */
public abstract class BaseVideoAd extends BaseAd {
    protected IVideoAdListener mVideoAdListener;
    protected int mOrientation;

    public BaseVideoAd(Context context, ViewGroup container, AdConfig adCfg, int loadType, IVideoAdListener listener) {
        super(context, container, adCfg, loadType, listener);
        mVideoAdListener = listener;
        // Read once here, so a later rotation does not change it.
        mOrientation = context.getResources().getConfiguration().orientation;
        // Replaces the banner position id BaseAd set, but only after onInit has already run with
        // that id.
        mPosId = adCfg != null ? adCfg.getVideo_pos_id() : "";
    }

    /**
     * Hiding does nothing for a video ad.
     */
    @Override
    public void hide() {
    }
}
