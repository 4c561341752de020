package com.pelnefen.game.base.be;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelnefen.game.base.be.bean.AdConfig;

/**
 * An ad of one source: load it, show it in the container, hide and destroy it. The listener
 * hears the outcome; subclasses build and fill the view (onInit runs in the constructor).
 */
public abstract class BaseAd {
    protected Context mContext;
    protected ViewGroup mContainer;
    protected AdConfig mAdCfg;
    protected int mLoadType;
    protected IAdListener mAdListener;
    protected String mPlatform;
    protected String mPosId;
    /**
     * Set by subclasses; isFailed reports it.
     */
    protected boolean mFailed;

    public BaseAd(Context context, ViewGroup container, AdConfig adCfg, int loadType, IAdListener listener) {
        mContext = context;
        mContainer = container;
        mAdCfg = adCfg;
        mLoadType = loadType;
        mAdListener = listener;
        // With no config these are empty strings, not null.
        mPlatform = adCfg != null ? adCfg.getPlatform() : "";
        mPosId = adCfg != null ? adCfg.getBanner_pos_id() : "";
        // This runs before the subclass constructor body, so fields the subclass assigns or
        // initialises are not yet set inside onInit.
        onInit();
    }

    protected abstract void onInit();

    public abstract void load();

    public abstract void show();

    public abstract void hide();

    public abstract void destroy();

    /** What a click does (2 = download an app); 0 until an ad is loaded. */
    public int getActionType() {
        return 0;
    }

    /** The view the ad draws in, for hosts that place it themselves; null when it has none. */
    public View getNativeView() {
        return null;
    }

    public void setAdListener(IAdListener listener) {
        mAdListener = listener;
    }

    public void setAdContainer(ViewGroup container) {
        mContainer = container;
    }

    public boolean isFailed() {
        return mFailed;
    }
}
