/*
 * Preloads one interstitial ad through AdManager for a type-1 config, or takes over an already
 * created ad through adoptAd. Flags inherited from AdHelper track the state: isDisplaying marks a
 * load in flight, a non-null interstitialAd with isRequesting marks a usable ad, and the isReady
 * field marks failure, which isFailed reports. The listener accepts or rejects each loaded ad by
 * action type. After a failure or rejection it reloads one second later on the main handler, for
 * at most three loads.
 */
package com.pelnefen.game.base.be;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.vallavan.lib.leto.utils.MainHandler;
import com.pelnefen.game.base.be.bean.AdConfig;

public class InterstitialAdLoader extends AdHelper {

    private BaseAd interstitialAd;
    // load attempts left
    private int retryCount = 3;

    public InterstitialAdLoader(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    /**
     * Reports the isReady field, true after any failure path and false once an ad is accepted or
     * adopted.
     */
    public boolean isFailed() {
        return isReady;
    }

    public boolean isReady() {
        // Only the accepted-load branch of the listener and adoptAd set isRequesting true.
        return interstitialAd != null && isRequesting;
    }

    public BaseAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * 加载广告
     */
    public void load() {
        Log.d(AdPreloader.TAG, "start to load interstitial");
        if (adConfig != null) {
            // Only type-1 configs load; unlike the feed loader, no platform is excluded.
            if (adConfig.type == 1) {
                loadInterstitial(adConfig);
            } else {
                Log.d(AdPreloader.TAG, "no available config, failed to load interstitial");
                isReady = true;
            }
        } else {
            Log.d(AdPreloader.TAG, "no config, failed to load interstitial");
            isReady = true;
        }
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitial(AdConfig mad) {
        try {
            // Must be set before creation so callbacks fired during load are not treated as stale.
            isDisplaying = true;
            updateRequestTime();
            interstitialAd = AdManager.getInstance().createInterstitialAd(context, mad,
                    null, 1, adListener);
            if (interstitialAd != null) {
                interstitialAd.load();
            } else {
                Log.d(AdPreloader.TAG, "create ad instance failed, failed to load interstitial");
                // No instance means failure without a retry, since retries start only from the
                // listener.
                isDisplaying = false;
                isReady = true;
            }
        } catch (Throwable tr) {
            Log.d(AdPreloader.TAG, "failed to load interstitial: " + tr.getLocalizedMessage());
            isDisplaying = false;
            isReady = true;
        }
    }

    /**
     * 释放广告以及占用的资源
     */
    @Override
    public void onDestroy() {
        // The base class cleanup runs first, then the held ad is destroyed.
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * 接住广告
     */
    public void adoptAd(BaseAd ad) {
        // A null ad is ignored and leaves the current state unchanged.
        if (ad != null) {
            ad.hide();
            // Clearing the listener detaches the ad's former owner, and this loader's adListener
            // is not attached either, so no later events from this ad are handled here.
            ad.setAdListener(null);
            View nativeView = ad.getNativeView();
            if (nativeView != null) {
                // The native view is detached from its old parent because an Android view can have
                // only one parent, so it could not be added elsewhere while still attached.
                if (nativeView.getParent() != null) {
                    ViewGroup vg = (ViewGroup)nativeView.getParent();
                    vg.removeView(nativeView);
                }
            }
            // The flags are set straight to the usable state, bypassing load and the listener, and
            // the adopted ad replaces whatever was held before.
            isRequesting = true;
            isReady = false;
            isDisplaying = false;
            interstitialAd = ad;
        }
    }

    private IAdListener adListener = new IAdListener() {
        @Override
        public void onAdLoaded(String sdkName, int width) {
            // 广告获取成功
            if (!isDisplaying) {
                // Answers that arrive when no load is in flight are ignored.
                return;
            }
            // 统计广告数据
            if (interstitialAd != null) {
                reportAdRequest(interstitialAd.getActionType());
            }
            // An ad whose action type hasRequested already accepts is dropped and reloaded;
            // otherwise it becomes the usable ad.
            if (interstitialAd != null && !hasRequested(interstitialAd.getActionType())) {
                isReady = false;
                isRequesting = true;
                isDisplaying = false;
                Log.d(AdPreloader.TAG, "interstitial loaded");
            } else {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                isReady = true;
                isRequesting = false;
                isDisplaying = false;
                Log.d(AdPreloader.TAG, "interstitial action type not accepted, abandon and reload");
                // Starting at 3, rejections or failures retry at 2 and 1 and stop at 0, so at most
                // three loads run.
                retryCount--;
                if (retryCount > 0) {
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            load();
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void onFailed(String sdkName, String reason) {
            // Ignored unless a load is in flight, matching onAdLoaded.
            if (!isDisplaying) {
                return;
            }
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            isReady = true;
            isRequesting = false;
            isDisplaying = false;
            Log.d(AdPreloader.TAG, "interstitial load failed: " + reason);
            // Shares the counter with rejections, so any mix of the two outcomes stops after three
            // loads.
            retryCount--;
            if (retryCount > 0) {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load();
                    }
                }, 1000);
            }
        }

        @Override
        public void onClick(String sdkName) {

        }

        @Override
        public void onPresent(String sdkName) {

        }

        @Override
        public void onDismissed(String sdkName) {

        }

        @Override
        public void onStimulateSuccess(String sdkName) {

        }
    };
}
