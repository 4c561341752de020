/*
 * Preloads one video ad through AdManager, choosing the regular creator for type-1 configs and the
 * secondary creator for type-2 configs. A rewarded flag selects creation mode 2 instead of 1.
 * State lives in AdHelper flags: isDisplaying marks a load in flight, a non-null videoAd with
 * isRequesting marks a usable ad, and the isReady field marks failure, which isFailed reports. The
 * listener keeps an ad only if its action type passes hasRequested. On a failure or rejection it
 * reloads with the same rewarded flag one second later, up to three loads in all.
 */
package com.pelnefen.game.base.be;

import android.content.Context;
import android.util.Log;

import com.vallavan.lib.leto.utils.MainHandler;
import com.pelnefen.game.base.be.bean.AdConfig;

public class VideoAdLoader extends AdHelper {

    private BaseVideoAd videoAd;
    /**
     * Remembered so that retries reload the same kind of video.
     */
    private boolean rewarded;
    // load attempts left
    private int retryCount = 3;

    public VideoAdLoader(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    /**
     * Returns the isReady field, true after any failure and false once an ad is accepted.
     */
    public boolean isFailed() {
        return isReady;
    }

    public boolean isReady() {
        // isRequesting becomes true only in the listener's accepted-load branch.
        return videoAd != null && isRequesting;
    }

    public BaseVideoAd getVideoAd() {
        return videoAd;
    }

    /**
     * 加载广告
     */
    public void load(boolean rewarded) {
        this.rewarded = rewarded;
        Log.d(AdPreloader.TAG, "start to load video");
        if (adConfig != null) {
            // Type 1 uses createVideoAd, type 2 uses createSecondaryVideoAd, and any other type
            // fails immediately.
            if (adConfig.type == 1) {
                loadVideoAd(adConfig);
            } else if (adConfig.type == 2) {
                loadVideoAdSecondary(adConfig);
            } else {
                Log.d(AdPreloader.TAG, "no available config, failed to load video");
                isReady = true;
            }
        } else {
            Log.d(AdPreloader.TAG, "no config, failed to load video");
            isReady = true;
        }
    }

    /**
     * 加载视频广告
     */
    private void loadVideoAd(AdConfig mad) {
        try {
            // Set before creation so the listener accepts callbacks fired during load.
            isDisplaying = true;
            updateRequestTime();
            // 创建一个实例
            videoAd = AdManager.getInstance().createVideoAd(context,
                    mad, null, rewarded ? 2 : 1, adListener);
            // A null instance fails without a retry, because retries are scheduled only from the
            // listener.
            if (videoAd != null) {
                videoAd.load();
            } else {
                Log.d(AdPreloader.TAG, "create ad instance failed, failed to load video");
                isDisplaying = false;
                isReady = true;
            }
        } catch (Throwable tr) {
            Log.d(AdPreloader.TAG, "failed to load video: " + tr.getLocalizedMessage());
            isDisplaying = false;
            isReady = true;
        }
    }

    /**
     * 加载视频广告(二供)
     */
    private void loadVideoAdSecondary(AdConfig mad) {
        try {
            // Same flow as loadVideoAd; only the AdManager factory differs.
            isDisplaying = true;
            updateRequestTime();
            videoAd = AdManager.getInstance().createSecondaryVideoAd(context,
                    mad, null, rewarded ? 2 : 1, adListener);
            // Again a missing instance fails with no retry.
            if (videoAd != null) {
                videoAd.load();
            } else {
                Log.d(AdPreloader.TAG, "create ad instance failed, failed to load video");
                isDisplaying = false;
                isReady = true;
            }
        } catch (Throwable tr) {
            Log.d(AdPreloader.TAG, "failed to load video: " + tr.getLocalizedMessage());
            isDisplaying = false;
            isReady = true;
        }
    }

    /**
     * Only the load callbacks act; the playback and interaction callbacks are empty, so this
     * loader tracks loading only.
     */
    private IVideoAdListener adListener = new IVideoAdListener() {

        @Override
        public void onVideoStart(String sdkName) {

        }

        @Override
        public void onVideoPause(String sdkName) {

        }

        @Override
        public void onVideoComplete(String sdkName) {

        }

        @Override
        public void onAdLoaded(String sdkName, int width) {
            // Answers arriving while no load is in flight are dropped.
            if (!isDisplaying) {
                return;
            }
            // 统计广告数据
            if (videoAd != null) {
                // Each loaded ad is reported before it is accepted or rejected.
                reportAdRequest(videoAd.getActionType());
            }
            // An ad whose action type hasRequested already accepts is destroyed and reloaded;
            // otherwise it becomes the usable ad.
            if (videoAd != null && !hasRequested(videoAd.getActionType())) {
                isReady = false;
                isRequesting = true;
                isDisplaying = false;
                Log.d(AdPreloader.TAG, "video loaded");
            } else {
                if (videoAd != null) {
                    videoAd.destroy();
                    videoAd = null;
                }
                isReady = true;
                isRequesting = false;
                isDisplaying = false;
                Log.d(AdPreloader.TAG, "video action type not accepted, abandon and reload");
                // Example: from 3, a first rejection leaves 2 and retries, a second leaves 1 and
                // retries, and a third leaves 0 with no retry, so at most three loads run.
                retryCount--;
                if (retryCount > 0) {
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reuses the stored rewarded flag so the retry requests the same mode.
                            load(rewarded);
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
            if (videoAd != null) {
                videoAd.destroy();
                videoAd = null;
            }
            isReady = true;
            isRequesting = false;
            isDisplaying = false;
            Log.d(AdPreloader.TAG, "video load failed");
            // Failures and rejections draw on the same counter, so any mix of them stops after
            // three loads.
            retryCount--;
            if (retryCount > 0) {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(rewarded);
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

        @Override
        public void onVideoCache(String sdkName) {

        }
    };
}
