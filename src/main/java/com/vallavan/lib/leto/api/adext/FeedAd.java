/*
 * Pairs a feed ad with its id and wraps its native view in a FeedAdView on demand.
 */
package com.vallavan.lib.leto.api.adext;

import com.pelnefen.game.base.be.BaseFeedAd;

/**
 * A loaded feed ad by id, with its view.
 */
public class FeedAd {
    private final int adId;
    private final BaseFeedAd ad;
    private FeedAdView view;

    public FeedAd(int adId, BaseFeedAd ad) {
        this.adId = adId;
        this.ad = ad;
    }

    public int getAdId() {
        return adId;
    }

    public FeedAdView getView() {
        // Built on first call and cached; stays null while the ad has no native view.
        if (view == null && ad.getNativeView() != null) {
            view = new FeedAdView(ad.getNativeView().getContext(), ad.getNativeView());
        }
        return view;
    }

    /**
     * The view is taken off screen before the ad itself is released.
     */
    public void destroy() {
        if (view != null) {
            view.removeFromSuperview();
        }
        ad.destroy();
    }
}
