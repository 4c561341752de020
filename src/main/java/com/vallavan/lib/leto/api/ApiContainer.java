package com.vallavan.lib.leto.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pelnefen.game.base.be.AdManager;
import com.pelnefen.game.base.be.AdPreloader;
import com.pelnefen.game.base.be.BaseAd;
import com.pelnefen.game.base.be.BaseFeedAd;
import com.pelnefen.game.base.be.BaseVideoAd;
import com.pelnefen.game.base.be.IAdListener;
import com.pelnefen.game.base.be.IVideoAdListener;
import com.pelnefen.game.base.be.InterstitialAdLoader;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.vallavan.lib.leto.LetoCore;
import com.vallavan.lib.leto.api.adext.FeedAd;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiManager;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.IPageManager;
import com.vallavan.lib.leto.trace.LetoTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the SDK's ad calls (rewarded video, interstitial, feed) for native screens such as the coin
 * dialogs, inside a game's container or on its own; outside a game it is the container itself.
 * Each call ends in the listener's onApiSuccess or onApiFailed.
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
    private int nextFeedId = 1;
    private final Map<Integer, FeedAd> feedAds = new HashMap<>();

    public ApiContainer(Context context, AppConfig appConfig, ViewGroup adContainer) {
        this.context = context;
        this.appConfig = appConfig;
        this.adContainer = adContainer;
    }

    public ApiContainer(Context context) {
        this(context, new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context)), null);
    }

    public void setVideoScene(int videoScene) {
        this.videoScene = videoScene;
    }

    private ViewGroup container() {
        if (adContainer == null && context instanceof Activity) {
            return ((Activity) context).findViewById(android.R.id.content);
        }
        return adContainer;
    }

    /** Plays the policy's rewarded video; success once the reward is earned and the video closed. */
    public void showVideo(final IApiResultListener listener) {
        AdConfig config = AdManager.getInstance().getVideoAdConfig();
        final boolean[] rewarded = {false};
        IVideoAdListener videoListener = new IVideoAdListener() {
            @Override
            public void onAdLoaded(String platform, int count) {
                videoAd.show();
            }

            @Override
            public void onFailed(String platform, String reason) {
                listener.onApiFailed(ApiName.SHOW_VIDEO, reason, false);
            }

            @Override
            public void onStimulateSuccess(String platform) {
                rewarded[0] = true;
            }

            @Override
            public void onDismissed(String platform) {
                if (rewarded[0]) {
                    listener.onApiSuccess(ApiName.SHOW_VIDEO, videoScene);
                } else {
                    listener.onApiFailed(ApiName.SHOW_VIDEO, "video closed early", false);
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
            public void onVideoComplete(String platform) {
            }

            @Override
            public void onVideoCache(String platform) {
            }
        };
        if (config != null) {
            videoAd = config.type == 2
                    ? AdManager.getInstance().createSecondaryVideoAd(context, config, container(), 2, videoListener)
                    : AdManager.getInstance().createVideoAd(context, config, container(), 2, videoListener);
        }
        if (videoAd == null) {
            listener.onApiFailed(ApiName.SHOW_VIDEO, "no video ad", false);
            return;
        }
        videoAd.load();
    }

    /** Shows a preloaded interstitial; success when it is closed. */
    public void presentInterstitialAd(final IApiResultListener listener, boolean fullScreen) {
        AdConfig config = AdManager.getInstance().getInterstitialAdConfig(true);
        InterstitialAdLoader loader = config == null ? null : AdPreloader.getInstance(context).getInterstitialAdLoader(config);
        BaseAd ad = loader == null ? null : loader.getInterstitialAd();
        if (ad == null) {
            listener.onApiFailed(ApiName.PRESENT_INTERSTITIAL_AD, "no interstitial ad", false);
            return;
        }
        ad.setAdListener(new IAdListener() {
            @Override
            public void onAdLoaded(String platform, int count) {
            }

            @Override
            public void onFailed(String platform, String reason) {
                listener.onApiFailed(ApiName.PRESENT_INTERSTITIAL_AD, reason, false);
            }

            @Override
            public void onClick(String platform) {
            }

            @Override
            public void onPresent(String platform) {
            }

            @Override
            public void onDismissed(String platform) {
                listener.onApiSuccess(ApiName.PRESENT_INTERSTITIAL_AD, null);
            }

            @Override
            public void onStimulateSuccess(String platform) {
            }
        });
        ad.setAdContainer(container());
        ad.show();
    }

    /** Loads a feed ad; success hands the id getFeedAd knows it by. */
    public void loadFeedAd(final IApiResultListener listener, int adId) {
        final int id = adId > 0 ? adId : nextFeedId++;
        AdConfig config = AdManager.getInstance().getFeedAdConfig();
        final BaseFeedAd[] ad = new BaseFeedAd[1];
        IAdListener feedListener = new IAdListener() {
            @Override
            public void onAdLoaded(String platform, int count) {
                feedAds.put(id, new FeedAd(context, id, ad[0]));
                listener.onApiSuccess(ApiName.LOAD_FEED_AD, id);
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
        };
        ad[0] = config == null ? null : AdManager.getInstance().createFeedAd(context, config, null, 1, feedListener);
        if (ad[0] == null) {
            listener.onApiFailed(ApiName.LOAD_FEED_AD, "no feed ad", false);
            return;
        }
        ad[0].load();
    }

    public FeedAd getFeedAd(int adId) {
        return feedAds.get(adId);
    }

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

    /** Outside a game there is no game service to tell; the event is only logged. */
    @Override
    public void notifyServiceSubscribeHandler(String event, String params, int webViewId) {
        LetoTrace.d(TAG, event + " " + params);
    }

    @Override
    public void disableLogEvent(String event) {
    }

    @Override
    public void onPermissionRequested(String[] permissions, PermissionRequest request) {
    }
}
