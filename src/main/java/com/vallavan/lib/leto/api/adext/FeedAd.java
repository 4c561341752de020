package com.vallavan.lib.leto.api.adext;

import android.content.Context;
import android.view.View;

import com.pelnefen.game.base.be.BaseFeedAd;

/**
 * A loaded feed ad known by its id, with the view that shows it.
 */
public class FeedAd {
    private final int adId;
    private final BaseFeedAd ad;
    private final FeedAdView view;

    public FeedAd(Context context, int adId, BaseFeedAd ad) {
        this.adId = adId;
        this.ad = ad;
        this.view = new FeedAdView(context);
        View nativeView = ad.getNativeView();
        if (nativeView != null) {
            view.addView(nativeView);
        }
    }

    public int getAdId() {
        return adId;
    }

    public FeedAdView getView() {
        return view;
    }

    public void destroy() {
        view.removeFromSuperview();
        ad.destroy();
    }
}
