/*
 * Shows one interstitial ad over a game container, either as a full-window overlay on the
 * activity's decor view or inside a Dialog. Load, error and close events go back to the game
 * through the container, posted to the main thread. The ad comes from AdPreloader when a loader
 * exists for the current AdConfig; otherwise it is created and loaded through AdManager, and
 * IAdListener callbacks update the loaded, loading and shown flags. start() marks the ad as wanted
 * and shows it once loading finishes, and the close button, a dialog cancel or a 10-second timer
 * end it through close(). destroy() nulls the context, container and views, so no other call may
 * follow it.
 */
package com.vallavan.lib.leto.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.widget.ClickGuard;
import com.pelnefen.game.base.be.AdManager;
import com.pelnefen.game.base.be.AdPreloader;
import com.pelnefen.game.base.be.BaseAd;
import com.pelnefen.game.base.be.IAdListener;
import com.pelnefen.game.base.be.InterstitialAdLoader;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.statistic.AdInfo;
import com.pelnefen.game.base.statistic.GameStatisticManager;
import com.pelnefen.game.base.statistic.StatisticEvent;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.DensityUtil;
import com.pelnefen.game.base.util.MResource;

import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as a layout listener on the ad's native view so it can place the close button
 * once the ad has real bounds.
 */
public class InterstitialAdView implements ViewTreeObserver.OnGlobalLayoutListener{


    private static final String TAG = "j";
    private Context context;
    private AppConfig appConfig;
    private FrameLayout adContainer;

    /**
     * The current ad. It is replaced on each AdManager load and released in destroy, either back
     * to the preloader or by being destroyed.
     */
    private BaseAd ad;
    private AdConfig adConfig;
    private MgcAdBean mgcAdBean;

    /**
     * adLoading and adLoaded guard start and preload so that only one load runs. adShown stops a
     * second showAd from adding the container twice.
     */
    private boolean adLoading;
    private boolean adLoaded;
    private boolean adShown = false;
    /**
     * These once-only flags are never reset, so expose and click URLs fire at most once for each
     * instance.
     */
    private boolean exposeReported = false;
    private boolean clickReported = false;

    /**
     * This handler is bound to the main looper, so notifications, the auto-close timer and the
     * layout retry all run on the UI thread.
     */
    private Handler handler;
    private boolean landscape = false;

    private ILetoContainer container;
    private boolean started;
    private int adId;

    private FrameLayout closeButton;
    private FrameLayout.LayoutParams closeButtonParams;

    /**
     * loadState is 0 when idle and LOAD_FROM_ADMANAGER while an AdManager load is pending. The
     * listener ignores load and fail events unless it equals LOAD_FROM_ADMANAGER.
     */
    private int loadState;
    /**
     * The value 2 also serves as mgcAdBean.finalAdFrom, which the listener compares with 2 before
     * it reports exposure or clicks.
     */
    private int LOAD_FROM_ADMANAGER = 2;
    private String platform;
    /**
     * retryPosted allows at most one pending showAdRunnable, however many layout passes report
     * zero height.
     */
    private boolean retryPosted;
    private boolean showInDialog = false;
    private Dialog dialog = null;


    public InterstitialAdView(ILetoContainer container) {
        this.container = container;
        // Orientation is read once, here, from the display size. It fixes where the close button
        // and the dialog margin go for this instance's whole lifetime.
        context = container.getLetoContext();
        appConfig = container.getAppConfig();
        handler = new Handler(Looper.getMainLooper());

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        landscape = dm.widthPixels > dm.heightPixels;

        adContainer = new FrameLayout(context);
        // The overlay is a translucent black scrim. Its background is cleared to transparent when
        // the ad is shown in a dialog.
        adContainer.setBackgroundColor(0xB2000000);
        // Consuming every touch keeps taps from reaching the game beneath the full-window overlay.
        adContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        closeButton = new FrameLayout(context);
        closeButton.setBackgroundResource(MResource.getIdByName(context, "R.drawable.leto_ad_interstitial_close_bg"));
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(MResource.getIdByName(context, "R.drawable.leto_gray_cross"));
        FrameLayout.LayoutParams imgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgeParams.gravity = Gravity.CENTER;
        closeButton.addView(imageView, imgeParams);
        closeButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                close();
                return true;
            }
        });
        // The close button is a 20dp square, 5dp from the top-left corner in landscape and the
        // top-right corner in portrait. onGlobalLayout may move it later.
        closeButtonParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context,20),DensityUtil.dip2px(context,20));
        if (landscape) {
            closeButtonParams.gravity = Gravity.LEFT;
            closeButtonParams.topMargin = DensityUtil.dip2px(context, 5);
            closeButtonParams.leftMargin = DensityUtil.dip2px(context, 5);
        }else {
            closeButtonParams.gravity = Gravity.RIGHT;
            closeButtonParams.topMargin = DensityUtil.dip2px(context, 5);
            closeButtonParams.rightMargin = DensityUtil.dip2px(context, 5);
        }
        adContainer.addView(closeButton, closeButtonParams);
    }

    /**
     * The container is checked when the post runs, not when it is queued, because destroy may have
     * nulled it in between.
     */
    private void notifyService(final String service, final JSONObject data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.notifyServiceSubscribeHandler(service, data.toString(), 0);
                }
            }
        });
    }

    /**
     * Clearing loadState makes later listener callbacks for this load no-ops. notifyAdLoaded then
     * shows the ad only if start has already been called.
     */
    private void handleAdLoaded() {
        adLoaded = true;
        adLoading = false;
        loadState = 0;
        notifyAdLoaded();
    }

    /**
     * Removes the overlay from whichever parent it has and dismisses the dialog unless the
     * activity is already destroyed. It then cancels the auto-close timer and tells the game.
     * adShown stays true, so this instance will not show the ad again.
     */
    private void close(){
        if (adContainer.getParent() != null) {
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            parent.removeView(adContainer);
        }
        if(showInDialog && dialog != null
                && !((context instanceof Activity) && ((Activity) context).isDestroyed())
                ){
            this.dialog.dismiss();
        }
        dialog = null;
        handler.removeCallbacks(closeRunnable);
        notifyAdClosed();
    }

    public int getAdId() {
        return adId;
    }



    /**
     * A missing adId becomes 0. showInDialog must be set before showAd runs, because it decides
     * between dialog and decor view.
     */
    public void setParams(JSONObject data) {
        adId = data.optInt("adId", 0);
        showInDialog = data.optBoolean("showInDialog", false);
    }

    /**
     * Releases everything in reverse order of setup: timer, dialog, overlay and layout listener.
     * An ad that has an adConfig is handed back to AdPreloader for recycling; otherwise it is
     * destroyed.
     */
    public void destroy() {
        this.adLoaded = false;
        this.adLoading = false;
        this.adShown = false;
        handler.removeCallbacks(closeRunnable);
        if (dialog != null && !((context instanceof Activity) && ((Activity) context).isDestroyed())) {
            dialog.dismiss();
        }
        dialog = null;
        if (adContainer.getParent() != null) {
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            parent.removeView(adContainer);
        }
        adContainer = null;
        if (ad != null) {
            View nativeView = ad.getNativeView();
            if (nativeView != null) {
                nativeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            if (adConfig != null) {
                AdPreloader.recycleInterstitialAd(adConfig, ad);
            } else {
                ad.destroy();
            }
            ad = null;
        }
        context = null;
        container = null;
        appConfig = null;
    }

    /**
     * Runs only on its first call. If an ad is already loaded, including one taken synchronously
     * from the preloader, it is shown now; otherwise notifyAdLoaded shows it when loading
     * completes. When both paths call showAd, the adShown check makes the second call return
     * early.
     */
    public void start() {
        if (started) {
            return;
        }
        this.started = true;
        if (!adLoaded && !adLoading) {
            loadAd();
        }

        if (adLoaded) {
            showAd();
        }
    }

    /**
     * Nothing is shown unless the context is an Activity. The work runs on the UI thread because
     * it adds views and creates a dialog.
     */
    private void showAd() {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ad is skipped when ads are disabled, when it is already shown, when the
                    // activity is finishing or destroyed, or when no usable ad exists.
                    if (!appConfig.isAdEnabled() || adShown) {
                        return;
                    }
                    if (activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null || ad == null || ad.isFailed()) {
                        return;
                    }
                    ad.setAdContainer(adContainer);
                    View nativeView = ad.getNativeView();
                    if (nativeView != null) {
                        // The listener is attached before the container is placed, so the first
                        // layout of the ad view already triggers close-button placement.
                        nativeView.getViewTreeObserver().addOnGlobalLayoutListener(InterstitialAdView.this);
                    }

                    if(showInDialog) {
                        dialog = new Dialog(activity,MResource.getIdByName(activity, "R.style.leto_custom_dialog"));
                        adContainer.setBackgroundColor(0x00000000);
                        dialog.setContentView(adContainer);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        // A cancel from the back key or an outside touch goes through close(), so
                        // the game still receives the close event.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                close();
                            }
                        });
                        dialog.show();
                    }else {
                        // Added to the decor view at full size, the overlay covers the whole
                        // window, status area included.
                        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
                        vp.addView(adContainer, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }

                    ad.show();
                    // After show, the ad in a dialog is pushed 23dp down in portrait or right in
                    // landscape. That is the same offset onGlobalLayout keeps between the close
                    // button and the ad outside dialog mode.
                    if(showInDialog && nativeView != null){
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)nativeView.getLayoutParams();
                        if (landscape) {
                            layoutParams.leftMargin = DensityUtil.dip2px(context, 23);
                        }else {
                            layoutParams.topMargin = DensityUtil.dip2px(context, 23);
                        }
                        nativeView.setLayoutParams(layoutParams);
                    }
                    // The ad view is added after the close button, so the button is raised to stay
                    // clickable on top.
                    closeButton.bringToFront();
                    // Auto-close fires after 10 seconds unless a click or close cancels it first.
                    handler.postDelayed(closeRunnable,10000);
                    adShown = true;
                }
            });
        }
    }

    /**
     * The caught exception is swallowed, so the close event is sent even if the id could not be
     * added.
     */
    private void notifyAdClosed() {
        JSONObject data = new JSONObject();
        try {
            data.put("adId", adId);
        } catch (Exception e) {
        }
        notifyService("onAppInterstitialAdClose", data);
    }

    private void notifyAdLoaded() {
        JSONObject data = new JSONObject();
        try {
            data.put("adId", adId);
        } catch (Exception e) {
        }
        notifyService("onAppInterstitialAdLoad", data);
        if (started) {
            showAd();
        }
    }

    /**
     * errCode is always "-1" here, and the message passes through unchanged.
     */
    private void notifyAdError(String errorMsg) {
        JSONObject data = new JSONObject();
        try {
            data.put("adId", adId);
            data.put("errCode", "-1");
            data.put("errMsg", errorMsg);
        } catch (Exception e) {
        }
        notifyService("onAppInterstitialAdError", data);
    }

    /**
     * Does nothing while a load is in flight or an ad is already loaded. Otherwise it resets
     * AdManager's interstitial config before loading.
     */
    public void preload() {
        if (!adLoaded && !adLoading) {
            AdManager.getInstance().resetInterstitialAdConfig();
            loadAd();
        }
    }

    /**
     * Precedence: a preloaded loader for the config wins, then type 1 configs load through
     * AdManager, other types report an invalid-config error, and a null config goes to handleNoAd.
     */
    private void loadAd() {
        AdConfig config = AdManager.getInstance().getInterstitialAdConfig(true);
        if (config != null) {
            InterstitialAdLoader adLoader = AdPreloader.getInstance(context).getInterstitialAdLoader(config);
            if (adLoader != null) {
                loadAdFromPreloader(adLoader, config);
                return;
            }
            if (config.type == 1) {
                loadAdFromManager(config);
            } else {
                LetoTrace.w(TAG, "unknown interstitial ad config");
                notifyAdError("无效插屏配置");
            }
        } else {
            handleNoAd();
        }
    }

    /**
     * adLoaded is set and the ad is taken before the type check. Only type 1 configs send the
     * request statistic, fill mgcAdBean and go through handleAdLoaded. loadState stays 0 here, so
     * the listener's load and fail handlers ignore this ad.
     */
    private void loadAdFromPreloader(InterstitialAdLoader adLoader, AdConfig config) {
        this.adLoaded = true;
        this.ad = adLoader.getInterstitialAd();
        this.ad.setAdListener(adListener);
        this.adConfig = config;
        if (config.type == 1) {
            AdInfo adInfo = new AdInfo();
            adInfo.setAd_type(1);
            adInfo.setApp_id(appConfig.getAppId());
            adInfo.setChannel_id(BaseAppUtil.getChannelID(context));
            adInfo.setMobile(LoginManager.getMobile(context));
            adInfo.setOrigin(config.id);
            adInfo.setAction_type(ad.getActionType());
            // The request event carries the AdInfo serialized as JSON, with the config id as
            // origin and the ad's action type.
            GameStatisticManager.statisticGameLog(context, appConfig.getAppId(), StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal()
                    , appConfig.getScene(), appConfig.getClientKey(), 0, 0, "", appConfig.getPackageType()
                    , appConfig.getMgcGameVersion(), new Gson().toJson(adInfo), appConfig.getCompact(), 0,null);

            if (mgcAdBean == null) {
                mgcAdBean = new MgcAdBean();
            }
            // finalAdFrom = 2 turns on the expose and click reporting in adListener.
            mgcAdBean.finalAdFrom = LOAD_FROM_ADMANAGER;
            mgcAdBean.appId = config.app_id;
            mgcAdBean.posId = config.interstitial_pos_id;
            mgcAdBean.platform = config.platform;
            mgcAdBean.buildMgcReportUrl(context, appConfig != null ? appConfig.getAppId() : "", config.id, 1);

            handleAdLoaded();
        }
    }

    /**
     * loadState, platform and adLoading are set first so that listener callbacks, even ones fired
     * during creation or load, match this request. A previous ad is destroyed before being
     * replaced.
     */
    private void loadAdFromManager(AdConfig config) {
        try {
            this.loadState = LOAD_FROM_ADMANAGER;
            this.platform = config.getPlatform();
            this.adLoading = true;
            this.adConfig = config;
            if (ad != null) {
                ad.destroy();
                ad = null;
            }
            // The context is cast to Activity. For any other context the cast throws, and the
            // catch below turns that into a normal failure.
            ad = AdManager.getInstance().createInterstitialAd((Activity) context, config, adContainer
                     , 1, adListener);
            if (ad != null) {
                AdInfo adInfo = new AdInfo();
                adInfo.setAd_type(1);
                adInfo.setApp_id(appConfig.getAppId());
                adInfo.setChannel_id(BaseAppUtil.getChannelID(context));
                adInfo.setMobile(LoginManager.getMobile(context));
                adInfo.setOrigin(config.id);
                adInfo.setAction_type(ad.getActionType());
                GameStatisticManager.statisticGameLog(context, appConfig.getAppId(),StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal()
                        , appConfig.getScene(), appConfig.getClientKey(), 0, 0, "", appConfig.getPackageType()
                        , appConfig.getMgcGameVersion(), new Gson().toJson(adInfo), appConfig.getCompact(), 0,null);

                if (mgcAdBean == null) {
                    mgcAdBean = new MgcAdBean();
                }
                mgcAdBean.finalAdFrom = LOAD_FROM_ADMANAGER;
                mgcAdBean.appId = config.app_id;
                mgcAdBean.posId = config.interstitial_pos_id;
                mgcAdBean.platform = config.platform;
                mgcAdBean.buildMgcReportUrl(context, appConfig != null ? appConfig.getAppId() : "", config.id, 1);

                ad.load();
            } else {
                // onFailed is called before loadState is cleared, so its loadState check still
                // passes and it can reset the state and notify the game.
                this.adLoading = false;
                if (adListener != null) {
                    adListener.onFailed(config.platform, "load fail");
                }
                loadState = 0;
            }
        } catch (Throwable th) {
            adLoading = false;
            if (adListener != null) {
                adListener.onFailed(config.platform, th.getLocalizedMessage());
            }
            loadState = 0;
        }
    }

    /**
     * Resetting started as well lets a later start() attempt a fresh load instead of returning
     * early.
     */
    private void handleNoAd() {
        this.adLoaded = false;
        this.adLoading = false;
        this.started = false;
        this.adShown = false;
        AdManager.getInstance().resetInterstitialAdConfig();
        notifyAdError("failed to load default interstitial ad");
    }

    // Shows the ad again when its view had no height yet at layout time
    private Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (ad != null) {
                ad.show();
                View nativeView = ad.getNativeView();
                // Applies the same dialog-mode offset as showAd to the ad shown again.
                if(showInDialog && nativeView != null){
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)nativeView.getLayoutParams();
                    if (landscape) {
                        layoutParams.leftMargin = DensityUtil.dip2px(context, 23);
                    }else {
                        layoutParams.topMargin = DensityUtil.dip2px(context, 23);
                    }
                    nativeView.setLayoutParams(layoutParams);
                }
            }
        }
    };

    /**
     * Posted by showAd for 10 seconds later, and removed on close, on destroy or on the first ad click.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            InterstitialAdView.this.close();
        }
    };

    /**
     * onAdLoaded and onFailed act only while an AdManager load is pending for the same platform.
     * This filters out stale or preloaded-ad callbacks.
     */
    private IAdListener adListener = new IAdListener() {
        @Override
        public void onAdLoaded(String platform, int adId) {
            Log.d(TAG, "onAdLoaded");
            if (loadState == LOAD_FROM_ADMANAGER && InterstitialAdView.this.platform.equals(platform)) {
                InterstitialAdView.this.handleAdLoaded();
            }
        }

        @Override
        public void onFailed(String platform, String errorMsg) {
            if (loadState == LOAD_FROM_ADMANAGER && InterstitialAdView.this.platform.equals(platform)) {
                // Clearing started along with the other flags makes the next start() load again.
                // The failed ad is dropped without being destroyed.
                ad = null;
                adLoading = false;
                adLoaded = false;
                adShown = false;
                started = false;
                loadState = 0;
                notifyAdError(errorMsg);
            }
        }

        @Override
        public void onClick(String platform) {
            // On the first click, every third-party click URL is reported, then the mgc click URL.
            // The auto-close timer is then cancelled, so the ad stays until the user closes it.
            if (mgcAdBean != null && mgcAdBean.finalAdFrom == 2) {
                if (clickReported) {
                    return;
                }
                if (mgcAdBean != null && mgcAdBean.clickReportUrls != null && mgcAdBean.clickReportUrls.size() > 0) {
                    for (int i = 0; i < mgcAdBean.clickReportUrls.size(); i ++) {
                        AdDotReporter.report(mgcAdBean.clickReportUrls.get(i), null);
                    }
                }
                if (mgcAdBean != null && !TextUtils.isEmpty(mgcAdBean.mgcClickReportUrl)) {
                    AdDotReporter.report(mgcAdBean.mgcClickReportUrl, null);
                }
                clickReported = true;
                handler.removeCallbacks(closeRunnable);
            }
        }

        @Override
        public void onDismissed(String platform) {
        }

        @Override
        public void onPresent(String platform) {
            Log.d(TAG, "onPresent");
            // Exposure is reported once: only the URL list stored under key "0" is sent, followed
            // by the mgc expose URL.
            if (mgcAdBean != null && mgcAdBean.finalAdFrom == 2) {
                if (exposeReported) {
                    return;
                }
                if (mgcAdBean != null && mgcAdBean.exposeReportUrls != null && mgcAdBean.exposeReportUrls.size() > 0) {
                    List<String> list = mgcAdBean.exposeReportUrls.get("0");
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i ++) {
                            AdDotReporter.report(list.get(i), null);
                        }
                    }
                }
                if (mgcAdBean != null && !TextUtils.isEmpty(mgcAdBean.mgcExposeReportUrl)) {
                    AdDotReporter.report(mgcAdBean.mgcExposeReportUrl, null);
                }
                exposeReported = true;
            }
        }

        @Override
        public void onStimulateSuccess(String platform) {

        }
    };

    @Override
    public void onGlobalLayout() {
        if (ad != null) {
            View nativeView = null;
            nativeView = ad.getNativeView();
            if (nativeView != null) {
                if (nativeView.getHeight() > 0) {
                    handler.removeCallbacks(showAdRunnable);
                    retryPosted = false;
                    if (!showInDialog) {
                        int minMargin = DensityUtil.dip2px(context, 23);
                        if (landscape) {
                            int left = nativeView.getLeft();
                            if (left > minMargin) {
                                closeButtonParams.leftMargin = left - minMargin;
                            } else {
                                closeButtonParams.leftMargin = DensityUtil.dip2px(context, 5);
                            }
                        } else {
                            int top = nativeView.getTop();
                            if (top > minMargin) {
                                closeButtonParams.topMargin = top - minMargin;
                            } else {
                                closeButtonParams.topMargin = DensityUtil.dip2px(context, 5);
                            }
                        }
                        closeButton.setLayoutParams(closeButtonParams);
                    }
                } else if (!retryPosted) {
                    retryPosted = true;
                    handler.postDelayed(showAdRunnable, 1000L);
                }
            }
        }
    }
}
