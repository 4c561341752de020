/*
 * Loads one feed ad from the ad network API through AdRequestDispatcher.requestBanner, builds its
 * view as soon as the answer arrives, and reports the outcome to the listener. load has to run
 * first: show, hide, getNativeView and getActionType all act on the adBean and adView fields it
 * fills, and before that they do nothing, give null or give the base value. destroy acts only on
 * the provider and leaves the view where it is.
 */
package com.pelnefen.game.base.be;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.vallavan.lib.leto.api.ad.AdViewFactory;
import com.vallavan.lib.leto.api.ad.AdViewOwnProvider;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.ad.net.AdRequestDispatcher;
import com.pelnefen.game.base.ad.net.IAdCallback;

import java.util.List;

/**
 * Feed ad served from the ad network API, loaded the way BannerAd loads (one ad bean through
 * AdRequestDispatcher). Hosts place getNativeView themselves, so the loaded ad's view (its image,
 * sized by the config's mgc width and height) is filled at once; show puts it into the container.
 */
public class MgcFeedAd extends BaseFeedAd {
    /**
     * Made only when the load ran with an Activity context; it stays null otherwise, which destroy
     * checks for.
     */
    AdViewOwnProvider nativeAdView;
    /**
     * The first ad of the last answer that had any; null until a load succeeds.
     */
    MgcAdBean adBean;
    View adView;

    public MgcFeedAd(Context context, ViewGroup container, AdConfig adCfg, int loadType, IAdListener listener) {
        super(context, container, adCfg, loadType, listener);
    }

    @Override
    protected void onInit() {
    }

    @Override
    public int getActionType() {
        // Before a load has succeeded, this falls back to the base class's 0.
        return adBean != null ? adBean.adActionType : super.getActionType();
    }

    @Override
    public View getNativeView() {
        return adView;
    }

    @Override
    public void load() {
        // Without a config there is nothing to request, so the listener hears a failure at once
        // with a fixed message and no request is sent.
        if (mAdCfg == null) {
            if (mAdListener != null) {
                mAdListener.onFailed(mPlatform, "\u5e7f\u544a\u914d\u7f6e\u5f02\u5e38");
            }
            return;
        }
        AdRequestDispatcher.requestBanner(mContext, mAdCfg, new IAdCallback() {
            @Override
            public void onSuccess(List<MgcAdBean> mgcAdBeans) {
                // An empty or missing list counts as no fill and is reported as a failure; adBean
                // and adView keep whatever an earlier load left.
                if (mgcAdBeans == null || mgcAdBeans.size() <= 0) {
                    if (mAdListener != null) {
                        mAdListener.onFailed(mPlatform, "\u6682\u65e0\u5e7f\u544a");
                    }
                    return;
                }
                // Only the first ad is used; loadTime records when it arrived, and platform is
                // copied from the config so that reports name the source.
                adBean = mgcAdBeans.get(0);
                adBean.loadTime = System.currentTimeMillis();
                adBean.platform = mAdCfg.getPlatform();
                // A positive mgc width wins, and the mgc height is then taken as it is; otherwise
                // the preloader's slot is used, e.g. a 1080-pixel short side at density 3 gives
                // 1080 - 2*69 = 942 wide and 942*9/16 = 529 high.
                Point size = mAdCfg.getMgcWidth() > 0 ? new Point(mAdCfg.getMgcWidth(), mAdCfg.getMgcHeight())
                        : AdPreloader.getInstance(mContext).getFeedAdSize();
                // The click listener given here hides the view and tells the listener the ad was
                // dismissed.
                adView = AdViewFactory.createBannerView(mContext, size.y, size.x, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hide();
                        if (mAdListener != null) {
                            mAdListener.onDismissed(mPlatform);
                        }
                    }
                });
                // the image loads (and the exposure is reported) for a screen's ad: the provider needs an Activity
                if (mContext instanceof Activity) {
                    nativeAdView = new AdViewOwnProvider(mContext);
                    nativeAdView.setAdConfig(mAdCfg);
                    nativeAdView.setAdBean(adBean);
                    nativeAdView.showAd(mContext, adView, mAdListener);
                }
                // onAdLoaded fires with a count of 1 whether or not the provider was made.
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(mPlatform, 1);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mAdListener != null) {
                    mAdListener.onFailed(mPlatform, msg);
                }
            }
        });
    }

    @Override
    public void show() {
        // The parent check keeps a second show from adding the same view twice; before a load, or
        // with no container, nothing happens.
        if (adView != null && mContainer != null && adView.getParent() == null) {
            mContainer.addView(adView);
        }
    }

    @Override
    public void hide() {
        // Detaches the view from whatever parent holds it, which may be a layout the host chose
        // itself through getNativeView.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void destroy() {
        // Only the provider's receivers are released; adView and adBean stay set.
        if (nativeAdView != null) {
            nativeAdView.unregisterReceivers();
        }
    }
}
