package com.pelnefen.game.base.be;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads interstitial and feed ads ahead of need so dialogs can show one at once. One loader per
 * interstitial source; a shown ad that was not used can be handed back for the next time.
 */
public class AdPreloader {
    public static final String TAG = "AdPreloader";
    private static AdPreloader instance;

    private final Context context;
    private final Map<Integer, InterstitialAdLoader> interstitialLoaders = new HashMap<>();
    private FeedAdLoader feedAdLoader;

    private AdPreloader(Context context) {
        // Keeps the application context when there is one, so this process-wide singleton does not
        // hold an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context of the first call is kept; later contexts are ignored.
     */
    public static synchronized AdPreloader getInstance(Context context) {
        if (instance == null) {
            instance = new AdPreloader(context);
        }
        return instance;
    }

    /** Starts loading the first interstitial source and the feed ad, when the policy has them. */
    public void preload() {
        // With restart, a rotation already past its end starts over, so any configured source is
        // found. This advances the interstitial index shared with AdManager.
        AdConfig interstitial = AdManager.getInstance().getInterstitialAdConfig(true);
        if (interstitial != null) {
            loaderFor(interstitial).load();
        }
        // Only a type 1 feed source is preloaded.
        if (isFeedConfigured()) {
            feedAdLoader = new FeedAdLoader(context, AdManager.getInstance().getFeedAdConfig());
            feedAdLoader.load(getFeedAdSize());
        }
    }

    /**
     * Synchronized on this instance, the same lock isInterstitialPreloaded takes, so the map is
     * not read while a loader is being added.
     */
    private synchronized InterstitialAdLoader loaderFor(AdConfig config) {
        // Loaders are keyed by AdConfig.id; configs with the same id share one loader.
        InterstitialAdLoader loader = interstitialLoaders.get(config.id);
        if (loader == null) {
            loader = new InterstitialAdLoader(context, config);
            interstitialLoaders.put(config.id, loader);
        }
        return loader;
    }

    /** The loader of this source when its ad is ready; otherwise starts loading one and gives null. */
    public InterstitialAdLoader getInterstitialAdLoader(AdConfig config) {
        InterstitialAdLoader loader = loaderFor(config);
        if (loader.isReady()) {
            return loader;
        }
        // A loader that is still loading is left alone; only a failed or expired one starts again.
        if (loader.isFailed() || loader.isRequestExpired()) {
            loader.load();
        }
        return null;
    }

    public static boolean isInterstitialPreloaded() {
        if (instance == null) {
            return false;
        }
        synchronized (instance) {
            for (InterstitialAdLoader loader : instance.interstitialLoaders.values()) {
                if (loader.isReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands an interstitial that was not used back to its source's loader. */
    public static void recycleInterstitialAd(AdConfig config, BaseAd ad) {
        if (instance != null && config != null) {
            // Ignored before the preloader exists or without a config.
            instance.loaderFor(config).adoptAd(ad);
        }
    }

    /** Whether the policy has an API feed source. */
    public boolean isFeedConfigured() {
        AdConfig feed = AdManager.getInstance().getFeedAdConfig();
        return feed != null && feed.type == 1;
    }

    /** The feed slot: the short screen side less 2 x 23dp margins, at 16:9. */
    public Point getFeedAdSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The short side gives the same size in both orientations. With 1080x1920 px and 23dp = 69
        // px: width 1080 - 138 = 942, height 942 * 9 / 16 = 529 after integer division.
        int width = Math.min(dm.widthPixels, dm.heightPixels) - 2 * DensityUtil.dip2px(context, 23);
        return new Point(width, width * 9 / 16);
    }
}
