package com.pelnefen.game.base.be;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.kymjs.rxvolley.RxVolley;
import com.pelnefen.game.base.ad.net.AdPolicyLoader;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.MgcAdNewPolicy;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.BaseAppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ad policy and makes ads from its sources. Banner and interstitial sources are tried
 * in policy order: each get*Config hands out the next untried one until reset. API platforms
 * (type 1 and 2) are served by the SDK's own HTTP loaders (BannerAd, MgcFeedAd, RewardedVideoAd).
 */
public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * One manager per process, so the policy and both rotation indexes are shared by every caller.
     */
    private static AdManager instance;

    /**
     * Never null: setAdPolicy swaps null for an empty policy. Its lists can still be null, hence
     * the checks below.
     */
    private MgcAdNewPolicy policy = new MgcAdNewPolicy();
    private int bannerIndex;
    private int interstitialIndex;
    private boolean bannerAdShowing;
    private final Map<String, IVideoAdListener> videoAdListeners = new HashMap<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Fetches this app's ad policy from the SDK backend, then preloads interstitial and feed ads. */
    public void init(final Context context) {
        // On error the previous policy stays in place and nothing is preloaded.
        AdPolicyLoader.fetchAdPolicy(context, new AdPolicyLoader.PolicyCallback() {
            @Override
            public void onPolicy(MgcAdNewPolicy policy) {
                // The policy must be set first: the preloader reads its sources through this
                // manager and would find none otherwise.
                setAdPolicy(policy);
                AdPreloader.getInstance(context).preload();
            }

            @Override
            public void onError(String code, String message) {
                Log.w(TAG, "no ad policy: " + message);
            }
        });
    }

    /**
     * A new policy restarts both source rotations at the first entry.
     */
    public synchronized void setAdPolicy(MgcAdNewPolicy policy) {
        this.policy = policy != null ? policy : new MgcAdNewPolicy();
        bannerIndex = 0;
        interstitialIndex = 0;
    }

    /**
     * Banner, interstitial and feed ads are built only for these two types; any other type, or a
     * null config, gives no ad.
     */
    private static boolean isApiSource(AdConfig config) {
        return config != null && (config.type == 1 || config.type == 2);
    }

    // ---- banner ----

    /** The next banner source not tried since the last reset, sized to the slot; null when none is left. */
    public synchronized AdConfig getBannerAdConfig(int width, int height) {
        if (isBannerAdConfigExhausted()) {
            return null;
        }
        // The index advances even if this source later fails to load; callers reset to try the
        // list again. The size is written onto the shared policy entry and stays there until the
        // next call.
        AdConfig config = policy.banner.get(bannerIndex++);
        config.setMgcWidth(width);
        config.setMgcHeight(height);
        return config;
    }

    public synchronized boolean isBannerAdConfigExhausted() {
        // A null list counts as exhausted.
        return policy.banner == null || bannerIndex >= policy.banner.size();
    }

    public synchronized void resetBannerAdConfig() {
        bannerIndex = 0;
    }

    public void setBannerAdShowing(boolean showing) {
        bannerAdShowing = showing;
    }

    public BaseAd getBannerAd(Activity activity, AdConfig config, ViewGroup container, int loadType, IAdListener listener) {
        if (!isApiSource(config)) {
            Log.d(TAG, "no banner ad for source " + (config == null ? null : config.platform));
            return null;
        }
        return new BannerAd(activity, container, config, loadType, listener);
    }

    // ---- interstitial ----

    /** The next interstitial source (or, with restart, the first again once all were tried). */
    public synchronized AdConfig getInterstitialAdConfig(boolean restart) {
        if (policy.interstitial == null || policy.interstitial.isEmpty()) {
            return null;
        }
        // With three sources, calls give entries 0, 1, 2, then null, or entry 0 again when restart
        // is true.
        if (interstitialIndex >= policy.interstitial.size()) {
            if (!restart) {
                return null;
            }
            interstitialIndex = 0;
        }
        return policy.interstitial.get(interstitialIndex++);
    }

    public synchronized void resetInterstitialAdConfig() {
        interstitialIndex = 0;
    }

    /** An API interstitial is an API image ad shown full screen around its view. */
    public BaseAd createInterstitialAd(Context context, AdConfig config, ViewGroup container, int loadType, IAdListener listener) {
        // Returns null for a non-API source.
        return isApiSource(config) ? new BannerAd(context, container, config, loadType, listener) : null;
    }

    // ---- feed ----

    public AdConfig getFeedAdConfig() {
        // Only the first feed source is read; later entries are never used.
        return policy.feed == null || policy.feed.isEmpty() ? null : policy.feed.get(0);
    }

    public BaseFeedAd createFeedAd(Context context, AdConfig config, ViewGroup container, int loadType, IAdListener listener) {
        if (!isApiSource(config)) {
            Log.d(TAG, "no feed ad for source " + (config == null ? null : config.platform));
            return null;
        }
        return new MgcFeedAd(context, container, config, loadType, listener);
    }

    // ---- video ----

    public AdConfig getVideoAdConfig() {
        // Only the first video source is read here.
        return policy.video == null || policy.video.isEmpty() ? null : policy.video.get(0);
    }

    public BaseVideoAd createVideoAd(Context context, AdConfig config, ViewGroup container, int loadType, IVideoAdListener listener) {
        // Only type 1 sources; type 2 sources go through createSecondaryVideoAd.
        return config != null && config.type == 1 ? new RewardedVideoAd(context, container, config, loadType, listener) : null;
    }

    public BaseVideoAd createSecondaryVideoAd(Context context, AdConfig config, ViewGroup container, int loadType, IVideoAdListener listener) {
        // Only type 2 sources; type 1 sources go through createVideoAd.
        return config != null && config.type == 2 ? new RewardedVideoAd(context, container, config, loadType, listener) : null;
    }

    /** A video listener gets a rewarded video; any other listener an API ad in the slot. */
    public BaseAd getVideoAd(Activity activity, AdConfig config, ViewGroup container, int loadType, IAdListener listener) {
        if (!isApiSource(config)) {
            return null;
        }
        // The listener's type, not the config, decides between a video and an image ad.
        if (listener instanceof IVideoAdListener) {
            return new RewardedVideoAd(activity, container, config, loadType, (IVideoAdListener) listener);
        }
        return new BannerAd(activity, container, config, loadType, listener);
    }

    /** The listener of the video playing for a position; the player reports to it. */
    public synchronized void addVideoAdListener(String posId, IVideoAdListener listener) {
        // One listener per position: a second add for the same posId replaces the first.
        videoAdListeners.put(posId, listener);
    }

    public synchronized IVideoAdListener getVideoAdListener(String posId) {
        // null when nothing was added for this position or it was removed.
        return videoAdListeners.get(posId);
    }

    public synchronized void removeVideoAdListener(String posId) {
        videoAdListeners.remove(posId);
    }

    // ---- download ads ----

    /** Tells the SDK backend how a download ad went: "download_start", "downloaded", "installed", "opened". */
    private void reportApkEvent(Context context, String event) {
        // The null callback means the answer is ignored.
        RxVolley.get(SdkApi.getDomain() + "sdk/ad/dot/apk?event=" + event
                + "&channel_id=" + BaseAppUtil.getChannelID(context) + "&user_id=" + LoginManager.getUserId(context), null);
    }

    public void onApkDownloadStart(Context context) {
        reportApkEvent(context, "download_start");
    }

    public void onApkDownloaded(Context context, String path) {
        reportApkEvent(context, "downloaded");
    }

    public void onApkInstalled(Context context) {
        reportApkEvent(context, "installed");
    }

    public void onAppOpened(Context context) {
        reportApkEvent(context, "opened");
    }
}
