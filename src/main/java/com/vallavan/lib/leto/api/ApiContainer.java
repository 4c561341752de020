/*
 * Runs rewarded video, interstitial and feed ad calls and reports each outcome to an
 * IApiResultListener. showVideo builds a video ad from AdManager's video config, loads it, shows
 * it once loaded, and decides success when it is dismissed. presentInterstitialAd keeps one
 * InterstitialAdView and one pending listener; because the view is built with this object as its
 * container, its close and error events come back through notifyServiceSubscribeHandler, which
 * ends the call. loadFeedAd files each loaded ad in a map by id, for getFeedAd and destroyFeedAd,
 * and destroy releases every ad still held.
 */
package com.vallavan.lib.leto.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pelnefen.game.base.be.AdManager;
import com.pelnefen.game.base.be.BaseFeedAd;
import com.pelnefen.game.base.be.BaseVideoAd;
import com.pelnefen.game.base.be.IAdListener;
import com.pelnefen.game.base.be.IVideoAdListener;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.vallavan.lib.leto.LetoCore;
import com.vallavan.lib.leto.api.ad.InterstitialAdView;
import com.vallavan.lib.leto.api.adext.FeedAd;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiManager;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.IPageManager;
import com.vallavan.lib.leto.trace.LetoTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the ad APIs (rewarded video, interstitial, feed ad) for native screens such as the coin
 * dialogs, inside a game's container or on its own, and tells a listener how each call ended. It
 * is itself a container, so the interstitial view reports its events here.
 */
public class ApiContainer implements ILetoContainer {
    private static final String TAG = "ApiContainer";

    public enum ApiName {
        SHOW_VIDEO,
        PRESENT_INTERSTITIAL_AD,
        LOAD_FEED_AD
    }

    public interface IApiResultListener {
        void onApiSuccess(ApiName apiName, Object data);

        void onApiFailed(ApiName apiName, Object data, boolean isTimeOut);
    }

    private final Context context;
    private final AppConfig appConfig;
    private final ViewGroup adContainer;
    private int videoScene;
    private BaseVideoAd videoAd;
    private InterstitialAdView interstitialAdView;
    private IApiResultListener interstitialListener;
    private final Map<Integer, FeedAd> feedAds = new HashMap<>();
    private int nextFeedAdId = 1;

    public ApiContainer(Context context) {
        // Standalone use: the config is built from the channel id and the logged-in user id, and
        // with no container given, an Activity's content view is used; ads are switched on after
        // the delegated constructor has set the final field.
        this(context, new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context)), null);
        appConfig.setAdEnabled(true);
    }

    public ApiContainer(Context context, AppConfig appConfig, ViewGroup adContainer) {
        this.context = context;
        this.appConfig = appConfig;
        // Only an Activity gives a fallback; any other context with no container leaves
        // adContainer null.
        if (adContainer == null && context instanceof Activity) {
            adContainer = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        }
        this.adContainer = adContainer;
    }

    public void setVideoScene(int videoScene) {
        this.videoScene = videoScene;
    }

    public int getVideoScene() {
        return videoScene;
    }

    /**
     * 1 for a portrait config and 2 for anything else, null included, since equalsIgnoreCase on
     * the literal is false for null; "Portrait" gives 1 and "landscape" gives 2.
     */
    private int loadType() {
        return "portrait".equalsIgnoreCase(appConfig.getRequestedOrientation()) ? 1 : 2;
    }

    /**
     * Loads and plays a rewarded video; success once it is closed after the reward was earned.
     */
    public void showVideo(final IApiResultListener listener) {
        // With no video config the ad stays null and the call fails at once below.
        AdConfig config = AdManager.getInstance().getVideoAdConfig();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but must set this flag in one callback and read it in another.
        final boolean[] rewarded = {false};
        videoAd = config == null ? null : AdManager.getInstance().createVideoAd(context, config, adContainer, loadType(),
                new IVideoAdListener() {
                    @Override
                    public void onAdLoaded(String platform, int count) {
                        // The field may have been cleared by destroy() before the load finishes,
                        // so the ad is shown only while it is still held.
                        if (videoAd != null) {
                            videoAd.show();
                        }
                    }

                    @Override
                    public void onFailed(String platform, String reason) {
                        LetoTrace.w(TAG, "video failed: " + reason);
                        // A load or play failure ends the call without looking at the reward flag.
                        listener.onApiFailed(ApiName.SHOW_VIDEO, reason, false);
                    }

                    @Override
                    public void onStimulateSuccess(String platform) {
                        // Either the reward callback or the completion callback counts as the
                        // reward being earned.
                        rewarded[0] = true;
                    }

                    @Override
                    public void onVideoComplete(String platform) {
                        rewarded[0] = true;
                    }

                    @Override
                    public void onDismissed(String platform) {
                        // Closing ends the call: after a reward or a completed video it succeeds
                        // with null data, otherwise it fails with "closed".
                        if (rewarded[0]) {
                            listener.onApiSuccess(ApiName.SHOW_VIDEO, null);
                        } else {
                            listener.onApiFailed(ApiName.SHOW_VIDEO, "closed", false);
                        }
                    }

                    @Override
                    public void onClick(String platform) {
                    }

                    @Override
                    public void onPresent(String platform) {
                    }

                    @Override
                    public void onVideoStart(String platform) {
                    }

                    @Override
                    public void onVideoPause(String platform) {
                    }

                    @Override
                    public void onVideoCache(String platform) {
                    }
                });
        // No config, or no ad from AdManager, fails with null data, not as a timeout.
        if (videoAd == null) {
            listener.onApiFailed(ApiName.SHOW_VIDEO, null, false);
            return;
        }
        // Loading starts only after the field is assigned, so onAdLoaded finds the ad to show.
        videoAd.load();
    }

    /**
     * Shows an interstitial; success once it is closed.
     */
    public void presentInterstitialAd(IApiResultListener listener, boolean showInDialog) {
        // One interstitial at a time: the previous view is destroyed and its listener replaced, so
        // later close or error events go to the newest caller.
        if (interstitialAdView != null) {
            interstitialAdView.destroy();
        }
        interstitialListener = listener;
        // Passing this routes the view's events to notifyServiceSubscribeHandler below.
        interstitialAdView = new InterstitialAdView(this);
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            // put with a non-null key and a boolean value does not throw, so the exception is
            // ignored.
            params.put("showInDialog", showInDialog);
        } catch (org.json.JSONException ignored) {
        }
        interstitialAdView.setParams(params);
        interstitialAdView.start();
    }

    /**
     * Loads a feed ad; success hands the new ad's id (see getFeedAd).
     */
    public void loadFeedAd(final IApiResultListener listener, int requestedId) {
        AdConfig config = AdManager.getInstance().getFeedAdConfig();
        // A requested id of 0 or more is used as given and leaves the counter alone; a negative
        // one takes the next counter value, so two calls with -1 get 1 and then 2.
        final int adId = requestedId >= 0 ? requestedId : nextFeedAdId++;
        // The holder lets the listener reach the ad made by the same expression it is passed into.
        final BaseFeedAd[] holder = new BaseFeedAd[1];
        // No ad container is given; the ad's view is taken later through FeedAd.getView.
        holder[0] = config == null ? null : AdManager.getInstance().createFeedAd(context, config, null, loadType(),
                new IAdListener() {
                    @Override
                    public void onAdLoaded(String platform, int count) {
                        // An ad is filed only once loaded, so getFeedAd returns null before that
                        // or after a failure; a second load under the same id replaces the map
                        // entry.
                        feedAds.put(adId, new FeedAd(adId, holder[0]));
                        listener.onApiSuccess(ApiName.LOAD_FEED_AD, adId);
                    }

                    @Override
                    public void onFailed(String platform, String reason) {
                        listener.onApiFailed(ApiName.LOAD_FEED_AD, reason, false);
                    }

                    @Override
                    public void onClick(String platform) {
                    }

                    @Override
                    public void onPresent(String platform) {
                    }

                    @Override
                    public void onDismissed(String platform) {
                    }

                    @Override
                    public void onStimulateSuccess(String platform) {
                    }
                });
        if (holder[0] == null) {
            listener.onApiFailed(ApiName.LOAD_FEED_AD, null, false);
            return;
        }
        holder[0].load();
    }

    /**
     * Null for an id never loaded, still loading, failed or destroyed.
     */
    public FeedAd getFeedAd(int adId) {
        return feedAds.get(adId);
    }

    /**
     * The listener is not called; an unknown id does nothing.
     */
    public void destroyFeedAd(IApiResultListener listener, int adId) {
        FeedAd ad = feedAds.remove(adId);
        if (ad != null) {
            ad.destroy();
        }
    }

    public void destroy() {
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }
        if (interstitialAdView != null) {
            interstitialAdView.destroy();
            interstitialAdView = null;
        }
        for (FeedAd ad : feedAds.values()) {
            ad.destroy();
        }
        feedAds.clear();
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    public Context getLetoContext() {
        return context;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public IApiManager getApiManager() {
        return null;
    }

    @Override
    public IPageManager getPageManager() {
        return null;
    }

    @Override
    public String getFrameworkVersion() {
        return LetoCore.getFrameworkVersion();
    }

    /**
     * The interstitial view's events end the present call.
     */
    @Override
    public void notifyServiceSubscribeHandler(String event, String params, int webViewId) {
        // The listener is read once and cleared before it is called, so each present call ends
        // once; events other than close and error leave it waiting.
        IApiResultListener listener = interstitialListener;
        if (listener == null) {
            return;
        }
        if ("onAppInterstitialAdClose".equals(event)) {
            interstitialListener = null;
            // The raw params string is handed on as the result data.
            listener.onApiSuccess(ApiName.PRESENT_INTERSTITIAL_AD, params);
        } else if ("onAppInterstitialAdError".equals(event)) {
            interstitialListener = null;
            listener.onApiFailed(ApiName.PRESENT_INTERSTITIAL_AD, params, false);
        }
    }

    @Override
    public void disableLogEvent(String event) {
    }

    @Override
    public void onPermissionRequested(String[] permissions, PermissionRequest request) {
    }
}
