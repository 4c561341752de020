/*
 * Runs one in-game ad slot for a BannerAdModule host. applyConfig stores the slot id, refresh
 * interval and style box, then starts a request. loadAd takes the next banner config from
 * AdManager and builds a banner (type 1) or video (type 2) ad inside the container resolved from
 * the context. One shared IAdListener gets the results: on failure it retries with the next config
 * until AdManager reports the configs exhausted, then resets and sends an error to the host. Four
 * flags (adVisible, adLoaded, adLoading, adShown) are shared by show, hide, destroy and the
 * listener, and an ad is displayed only once it is both requested visible and loaded, in either
 * order.
 */
package com.vallavan.lib.leto.api.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.ILetoContainerProvider;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.MainHandler;
import com.pelnefen.game.base.be.AdManager;
import com.pelnefen.game.base.be.BaseAd;
import com.pelnefen.game.base.be.BannerAd;
import com.pelnefen.game.base.be.IAdListener;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.statistic.AdInfo;
import com.pelnefen.game.base.statistic.GameStatisticManager;
import com.pelnefen.game.base.statistic.StatisticEvent;
import com.pelnefen.game.base.util.BaseAppUtil;

import java.util.List;

import org.json.JSONObject;

public class AdController {
    private static final String TAG = "f";
    private BannerAdModule host;
    AppConfig appConfig;
    /**
     * Set once in the constructor: a requested orientation of "portrait" (any case) gives 1 and
     * every other value gives 2. It is then passed to AdManager each time an ad instance is built.
     */
    int orientation = 1; // 1 - portrait  2 - landscape
    /**
     * Resolved once in the constructor and left null when the context is neither an ILetoContainer
     * nor an ILetoContainerProvider. The visibility changes in handleAdLoaded and destroy are
     * skipped in that case.
     */
    ViewGroup adContainer;
    IAdListener adListener;
    private Context context;
    private int adId;
    /**
     * Taken from applyConfig and copied onto every config that loadAd selects.
     */
    private int adIntervals;

    /**
     * Style box from the "style" object of applyConfig. Width and height also pick the config in
     * getBannerAdConfig. If "style" is absent, the previous values (initially 0) stay.
     */
    private int styleLeft;
    private int styleTop;
    private int styleWidth;
    private int styleHeight;

    private AdConfig adConfig;

    /**
     * adVisible means the caller asked for display, adLoaded that the listener reported a load,
     * adLoading that a request chain is running (which stops requestAd starting a second one), and
     * adShown that show() was already called on the current instance.
     */
    private boolean adVisible = false;
    private boolean adLoaded;
    private boolean adLoading;
    private boolean adShown = false;

    /**
     * Set to 2 by loadBannerAd and 1 by loadVideoAd, and back to 0 in onAdLoaded and on a failure
     * with no config.
     */
    private int adType = 0; // 0 - none  1 - video  2 - banner
    BaseAd adInstance;

    /**
     * Created by the first successful build and reused across loads. Each load refills it with the
     * report URLs for that config, and destroy clears it.
     */
    MgcAdBean mgcAd;

    public int requestCode;

    /**
     * One-shot guards for the report URLs, cleared by onDismissed and by each new load.
     */
    boolean exposeReported = false;
    boolean clickReported = false;

    public AdController(BannerAdModule host, AppConfig appConfig) {
        this.host = host;
        this.context = host.getContext();
        this.appConfig = appConfig;

        if (context instanceof ILetoContainer) {
            adContainer = ((ILetoContainer) context).getAdContainer();
        } else if (context instanceof ILetoContainerProvider) {
            adContainer = ((ILetoContainerProvider) context).getLetoContainer().getAdContainer();
        }

        if (this.appConfig.getRequestedOrientation().equalsIgnoreCase("portrait")) {
            orientation = 1;
        } else {
            orientation = 2;
        }

        // A single listener instance is handed to every ad built by this controller, so its
        // callbacks act on whichever config and instance are current.
        adListener = new IAdListener() {
            @Override
            public void onStimulateSuccess(String platform) {

            }

            @Override
            public void onPresent(String platform) {
                LetoTrace.d(TAG, platform + " onPresent ");

                // Reports only once a load has filled mgcAd. Later calls return at the guard until
                // exposeReported is cleared.
                if (mgcAd != null) {
                    if (exposeReported) {
                        return;
                    }

                    //曝光上报
                    if (mgcAd != null && mgcAd.exposeReportUrls != null && mgcAd.exposeReportUrls.size() > 0) {
                        // Only the list stored under key "0" is sent, in order. For example, with
                        // {"0":[a,b],"1":[c]}, a and b are reported but c is not.
                        List<String> toutiaouls = mgcAd.exposeReportUrls.get("0");
                        if (toutiaouls != null && toutiaouls.size() > 0) {
                            for (int i = 0; i < toutiaouls.size(); i++) {
                                AdDotReporter.report(toutiaouls.get(i), null);
                            }
                        }
                    }

                    //exposeURL上报
                    if (mgcAd != null && !TextUtils.isEmpty(mgcAd.mgcExposeReportUrl)) {
                        AdDotReporter.report(mgcAd.mgcExposeReportUrl, null);
                    }

                    // Set after sending, so repeated presentations of the same ad report once
                    // until onDismissed or the next load.
                    exposeReported = true;
                }

            }

            @Override
            public void onClick(String platform) {
                LetoTrace.d(TAG, platform + " onClick");

                if (mgcAd != null) {
                    if (clickReported) {
                        return;
                    }

                    //点击上报
                    if (mgcAd != null && mgcAd.clickReportUrls != null && mgcAd.clickReportUrls.size() > 0) {
                        // Every entry of clickReportUrls is reported, followed by the single
                        // mgcClickReportUrl if it is non-empty.
                        for (int i = 0; i < mgcAd.clickReportUrls.size(); i++) {
                            AdDotReporter.report(mgcAd.clickReportUrls.get(i), null);
                        }
                    }

                    //clickURL上报
                    if (mgcAd != null && !TextUtils.isEmpty(mgcAd.mgcClickReportUrl)) {
                        AdDotReporter.report(mgcAd.mgcClickReportUrl, null);
                    }

                    clickReported = true;
                }
            }

            @Override
            public void onDismissed(String platform) {
                LetoTrace.d(TAG, platform + " onDismissed ");
                // Clearing both guards lets the next presentation and click of an ad report again.
                exposeReported = false;
                clickReported = false;
            }

            @Override
            public void onFailed(String platform, String s) {
                LetoTrace.d(TAG, platform + " onFailed : " + s);

                // A failure whose platform differs from that of the config last chosen by loadAd
                // is ignored. For example, with the current platform "A", an onFailed("B", …)
                // returns here without any retry.
                if (adConfig != null && !TextUtils.isEmpty(adConfig.getPlatform())) {
                    if (!adConfig.getPlatform().equals(platform)) { //非当前请求的adConfig回调
                        LetoTrace.d(TAG, "skip fail process");
                        return;
                    }
                }

                // No config was ever selected, so all state is cleared and an error is reported
                // with no retry.
                if (adConfig == null) { //未获取到广告配置
                    adInstance = null;
                    adLoaded = false;
                    adLoading = false;
                    adShown = false;
                    adType = 0;
                    showError(s);
                    return;
                }

                AdManager.getInstance().setBannerAdShowing(false);

                // While configs remain, adLoading stays true and loadAd asks AdManager for the
                // next one, so requestAd cannot start a parallel chain. Once the configs are
                // exhausted, the chain ends in fallbackToDefault.
                if (AdManager.getInstance().isBannerAdConfigExhausted()) {
                    fallbackToDefault();
                } else {
                    adLoading = true;
                    loadAd();
                }
            }

            @Override
            public void onAdLoaded(String platform, int i) {
                LetoTrace.d(TAG, platform + " onAdLoaded");
                adLoaded = true;
                adLoading = false;
                adType = 0;


                // Any JSON exception is swallowed, so the load event is sent even if adId could
                // not be added.
                JSONObject jo = new JSONObject();
                try {
                    jo.put("adId", adId);
                } catch (Exception e) {

                }
                host.notifyServiceSubscribeHandlerInUi("onAppBannerAdLoad", jo);

                // Displays the ad now if show() was already called; otherwise display waits for
                // the next show().
                handleAdLoaded();
            }
        };
    }

    /**
     * Sends the error as "onAppRewardedVideoAdError" with errCode "-1" and the slot adId. If
     * building the JSON throws, nothing is sent.
     */
    private void showError(String errMsg) {
        try {
            JSONObject data = new JSONObject();
            data.put("errMsg", errMsg);
            data.put("errCode", "-1");
            data.put("adId", adId);
            host.notifyServiceSubscribeHandlerInUi("onAppRewardedVideoAdError", data);
        } catch (Exception e) {

        }
    }

    /**
     * Posted to the UI thread and acts only when visible, loaded and not yet shown. Both show()
     * and onAdLoaded call it, and only the later of the two displays the ad. If ads are disabled
     * by then, the flags are cleared instead and the instance is kept.
     */
    private void handleAdLoaded() {
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adVisible && adLoaded && !adShown) {
                    if (!appConfig.isAdEnabled()) {
                        adVisible = false;
                        adLoaded = false;
                        adLoading = false;
                        adShown = false;
                    } else {
                        if (adContainer != null) {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                        // The show call is skipped for a missing or failed instance.
                        if (adInstance != null && !adInstance.isFailed()) {
                            adInstance.show();
                        }
                        adShown = true;

                        AdManager.getInstance().setBannerAdShowing(true);
                    }
                }
            }
        });
    }

    /**
     * Missing keys default to 0. If an ad is already loaded or loading, requestAd does nothing, so
     * new values only reach the next loadAd.
     */
    public void applyConfig(JSONObject jo) {
        adId = jo.optInt("adId", 0);

        adIntervals = jo.optInt("adIntervals", 0);
        JSONObject styleJo = jo.optJSONObject("style");
        if (styleJo != null) {
            styleLeft = styleJo.optInt("left", 0);
            styleTop = styleJo.optInt("top", 0);
            styleWidth = styleJo.optInt("width", 0);
            styleHeight = styleJo.optInt("height", 0);
        }

        requestAd();
    }

    /**
     * Resetting AdManager's banner config walk makes the new chain start from the first config.
     * The method is a no-op while loaded or loading.
     */
    private void requestAd() {
        if (!adLoaded && !adLoading) {
            AdManager.getInstance().resetBannerAdConfig();
            adLoading = true;
            loadAd();
        }
    }

    /**
     * Called both by requestAd and by the onFailed retry. The config is stored in adConfig before
     * the build so that onFailed can match its platform. A null config ends the chain through
     * fallbackToDefault.
     */
    public void loadAd() {
        AdConfig config = AdManager.getInstance().getBannerAdConfig(styleWidth, styleHeight);
        if (config != null) {
            config.setMgcAdInterval(adIntervals);
            config.setMgcLeft(styleLeft);
            config.setMgcTop(styleTop);
            config.setMgcWidth(styleWidth);
            config.setMgcHeight(styleHeight);
            adConfig = config;
            if (config.type == 1) {
                loadBannerAd(config);
            } else if (config.type == 2) {
                loadVideoAd(config);
            } else {
                LetoTrace.w(TAG, "unknow ad config");
            }
        } else {
            fallbackToDefault();
        }
    }

    /**
     * Does nothing when ads are disabled or display was already requested. It starts a request if
     * none is running, and handleAdLoaded displays the ad now only if it is already loaded.
     */
    public void show() {
        if (!appConfig.isAdEnabled()) {
            return;
        }

        if (adVisible) {
            return;
        }

        adVisible = true;
        if (!adLoaded && !adLoading) {
            requestAd();
        }

        handleAdLoaded();
    }

    /**
     * adLoaded is kept, so a later show() redisplays the same instance without a new request,
     * because adShown is false again.
     */
    public void hide() {
        if (adInstance != null) {
            adInstance.hide();
        }

        adVisible = false;
        adShown = false;
    }

    /**
     * Clearing every flag means the next show or applyConfig starts a fresh request. The container
     * is hidden through MainHandler rather than directly.
     */
    public void destroy() {
        adVisible = false;
        adLoaded = false;
        adLoading = false;
        adShown = false;

        if (adInstance != null) {
            adInstance.destroy();
            adInstance = null;
        }

        mgcAd = null;

        if (adContainer != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    adContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Attached in loadVideoAd to instances that are a BannerAd. With an Activity context, it
     * stores the code, opens the system screen for managing unknown app sources for a result, and
     * passes the code to the host. The result comes back through forwardActivityResult.
     */
    AdExtra requestCodeListener = new AdExtra() {
        @Override
        public void onRequestCode(int requestCode) {
            LetoTrace.d(TAG, "get requesting code = " + requestCode);
            if (context != null && context instanceof Activity) {
                AdController.this.requestCode = requestCode;
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                ((Activity) context).startActivityForResult(intent, requestCode);
                if(host != null) {
                    host.setRequestingCode(requestCode);
                }
            }
        }
    };

    /**
     * Destroys the previous instance first, so only one instance is live. A null instance is
     * routed through onFailed, which retries or falls back. It logs a request statistic, refills
     * mgcAd with finalAdFrom 2, clears the report guards, then calls load(). It returns true only
     * when load() was called, and any exception, including a non-Activity context failing the
     * cast, goes to fallbackToDefault.
     */
    private boolean loadBannerAd(AdConfig config) {
        boolean loadFlag = false;
        try {
            if (config == null) {
                return loadFlag;
            }
            adType = 2;

            if (adInstance != null) {
                adInstance.destroy();
                adInstance = null;
            }
            adInstance = AdManager.getInstance().getBannerAd(
                    (Activity) context,
                    config,
                    adContainer,
                    orientation,
                    adListener);

            if (adInstance == null) {
                adListener.onFailed(config.getPlatform(), "no ad instance");
                return loadFlag;
            }
            AdInfo adInfo = new AdInfo();
            adInfo.setAd_type(0);
            adInfo.setApp_id(appConfig.getAppId());
            adInfo.setChannel_id(BaseAppUtil.getChannelID(context));
            adInfo.setMobile(LoginManager.getMobile(context));
            adInfo.setOrigin(config.id);
            adInfo.setAction_type(adInstance.getActionType());
            GameStatisticManager.statisticGameLog(context, appConfig.getAppId(),
                    StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(),
                    appConfig.getScene(), appConfig.getClientKey(),
                    0L,
                    0,
                    "",
                    appConfig.getPackageType(),
                    appConfig.getMgcGameVersion(),
                    new Gson().toJson(adInfo), appConfig.getCompact(),
                    0,
                    null);

            if (mgcAd == null) {
                mgcAd = new MgcAdBean();
            }
            exposeReported = false;
            clickReported = false;
            mgcAd.finalAdFrom = 2;
            mgcAd.appId = config.app_id;
            mgcAd.posId = config.banner_pos_id;
            mgcAd.platform = config.platform;
            mgcAd.buildMgcReportUrl(context, appConfig != null ? appConfig.getAppId() : "", config.id, 0);


            if (adInstance != null) {
                adInstance.load();
                return true;
            }

            return loadFlag;
        } catch (Exception ex) {
            fallbackToDefault();
        }
        return loadFlag;
    }

    /**
     * Ends the current chain: every flag is cleared, including adVisible, so a later show()
     * requests again. The config walk is reset and an error is sent to the host.
     */
    private void fallbackToDefault() {
        adLoaded = false;
        adLoading = false;
        adVisible = false;
        adShown = false;
        AdManager.getInstance().resetBannerAdConfig();
        showError("failed to load default banner ad");
    }

    /**
     * Follows the same steps as loadBannerAd, except that it sets finalAdFrom to 1 and attaches
     * requestCodeListener when the instance is a BannerAd.
     */
    private boolean loadVideoAd(AdConfig config) {
        boolean loadFlag = false;
        try {
            LetoTrace.d(TAG, "load video ad: " + config.getPlatform());

            adType = 1;

            if (config == null) {
                return loadFlag;
            }

            if (adInstance != null) {
                adInstance.destroy();
                adInstance = null;
            }
            adInstance = AdManager.getInstance().getVideoAd(
                    (Activity) context,
                    config,
                    adContainer,
                    orientation,
                    adListener);

            if (adInstance == null) {
                adListener.onFailed(config.getPlatform(), "no ad instance");
                return loadFlag;
            }

            if (adInstance instanceof BannerAd) {
                ((BannerAd)adInstance).setRequestCodeListener(requestCodeListener);
            }

            AdInfo adInfo = new AdInfo();
            adInfo.setAd_type(0);
            adInfo.setApp_id(appConfig.getAppId());
            adInfo.setChannel_id(BaseAppUtil.getChannelID(context));
            adInfo.setMobile(LoginManager.getMobile(context));
            adInfo.setOrigin(config.id);
            adInfo.setAction_type(adInstance.getActionType());
            GameStatisticManager.statisticGameLog(context, appConfig.getAppId(),
                    StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(),
                    appConfig.getScene(), appConfig.getClientKey(),
                    0L,
                    0,
                    "",
                    appConfig.getPackageType(),
                    appConfig.getMgcGameVersion(),
                    new Gson().toJson(adInfo), appConfig.getCompact(),
                    0,
                    null);

            if (mgcAd == null) {
                mgcAd = new MgcAdBean();
            }
            exposeReported = false;
            clickReported = false;
            mgcAd.finalAdFrom = 1;
            mgcAd.appId = config.app_id;
            mgcAd.posId = config.banner_pos_id;
            mgcAd.platform = config.platform;
            mgcAd.buildMgcReportUrl(context, appConfig != null ? appConfig.getAppId() : "", config.id, 0);

            if (adInstance != null) {
                adInstance.load();
                return true;
            } else {
                adType = 0;
                return loadFlag;
            }

        } catch (Exception e) {
            fallbackToDefault();
        }
        return loadFlag;
    }

    /**
     * Passes the result only to a current instance that is a BannerAd; otherwise the result is
     * ignored.
     */
    public void forwardActivityResult(int resultCode) {
        if(adInstance != null && (adInstance instanceof BannerAd)) {
            ((BannerAd) adInstance).handleActivityResult(context, resultCode);
        }
    }

    public int getAdId() {
        return adId;
    }

    /**
     * Overwrites the code that requestCodeListener also sets when it opens the settings screen.
     */
    public void setRequestCode(int mRequestCode) {
        this.requestCode = mRequestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }


}
