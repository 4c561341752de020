/*
 * Preloads one feed ad of a given pixel size through AdManager and holds it until it is taken or
 * destroyed. It uses flags inherited from AdHelper: isDisplaying marks a load in flight,
 * isRequesting together with a non-null feedAd marks a usable ad, and the isReady field marks
 * failure, which isFailed reports. load starts an attempt and the listener settles the flags. On a
 * failure or a rejected ad, the listener schedules another load on the main handler one second
 * later, up to three attempts in all. Listener answers that arrive while no load is in flight are
 * ignored.
 */
package com.pelnefen.game.base.be;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.vallavan.lib.leto.utils.MainHandler;
import com.pelnefen.game.base.be.bean.AdConfig;

public class FeedAdLoader extends AdHelper {

    /**
     * Set by loadFeed before the load is requested. It is cleared when an ad fails, is rejected,
     * or is destroyed.
     */
    private BaseFeedAd feedAd;
    private Point adSize;
    // load attempts left
    private int retryCount = 3;

    public FeedAdLoader(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    /**
     * Returns the isReady field, which every failure path sets true and an accepted load sets
     * false.
     */
    public boolean isFailed() {
        return isReady;
    }

    /**
     * Both conditions are needed; isRequesting becomes true only in the listener's accepted-load
     * branch.
     */
    public boolean isReady() {
        return feedAd != null && isRequesting;
    }

    public BaseFeedAd getFeedAd() {
        return feedAd;
    }

    /**
     * adSize is null until load has run, so call this only after load.
     */
    public boolean isSameSize(Point size) {
        return adSize.x == size.x && adSize.y == size.y;
    }

    /**
     * 加载广告
     */
    public void load(Point size) {
        Log.d(AdPreloader.TAG, "start to load feed");
        adSize = size;
        if (adConfig != null) {
            if (adConfig.type == 1) {
                // Type-1 configs for these two platform keys are marked failed at once instead of
                // being preloaded; every other type-1 platform loads.
                if (adConfig.platform.equalsIgnoreCase("hongyisdk") || adConfig.platform.equalsIgnoreCase("juliang")) {
                    //提前不能加载
                    Log.d(AdPreloader.TAG, "unable to preload the ad platform, failed to load");
                    isReady = true;
                } else {
                    loadFeed(adConfig);
                }
            } else {
                Log.d(AdPreloader.TAG, "no available config, failed to load");
                isReady = true;
            }
        } else {
            Log.d(AdPreloader.TAG, "no config, failed to load");
            isReady = true;
        }
    }

    /**
     * 加载信息流广告
     */
    private void loadFeed(AdConfig mad) {
        try {
            // Set before the ad is created so the listener accepts callbacks fired during
            // createFeedAd or load.
            isDisplaying = true;
            updateRequestTime();
            // 设置广告尺寸
            mad.setMgcWidth(adSize.x);
            mad.setMgcHeight(adSize.y);
            // 创建一个实例
            feedAd = AdManager.getInstance().createFeedAd(context,
                    mad, null, 1, adListener);
            // 发起获取广告调用
            if (feedAd != null) {
                feedAd.load();
            } else {
                // A missing instance counts as a failure with no retry, because retries are
                // scheduled only from the listener.
                isDisplaying = false;
                isReady = true;
            }
        } catch (Throwable tr) {
            // Same outcome as a null instance: marked failed, no retry scheduled.
            isDisplaying = false;
            isReady = true;
        }
    }

    /**
     * 释放广告以及占用的资源
     */
    @Override
    public void onDestroy() {
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    private IAdListener adListener = new IAdListener() {

        @Override
        public void onAdLoaded(String sdkName, int width) {
            // 广告获取成功
            if (!isDisplaying) {
                // Stale or duplicate answers are dropped once the current load has settled.
                return;
            }
            // 统计广告数据
            if (feedAd != null) {
                // Every loaded ad is reported before deciding whether to keep it.
                reportAdRequest(feedAd.getActionType());
            }
            // An ad whose action type hasRequested already accepts is discarded and reloaded;
            // otherwise it becomes the held, usable ad.
            if (feedAd != null && !hasRequested(feedAd.getActionType())) {
                isReady = false;
                isRequesting = true;
                isDisplaying = false;
                Log.d(AdPreloader.TAG, "feed loaded");
            } else {
                if (feedAd != null) {
                    feedAd.destroy();
                    feedAd = null;
                }
                isReady = true;
                isRequesting = false;
                isDisplaying = false;
                Log.d(AdPreloader.TAG, "feed action type not accepted, abandon and reload");
                // Example: starting at 3, the first rejection leaves 2 and retries, the second
                // leaves 1 and retries, and the third leaves 0 and stops, so one call chain runs
                // at most three loads.
                retryCount--;
                if (retryCount > 0) {
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reuses the last requested size, so the retry asks for the same
                            // dimensions.
                            load(adSize);
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void onFailed(String sdkName, String reason) {
            if (!isDisplaying) {
                return;
            }
            if (feedAd != null) {
                feedAd.destroy();
                feedAd = null;
            }
            isReady = true;
            isRequesting = false;
            isDisplaying = false;
            Log.d(AdPreloader.TAG, "feed load failed");
            // Failures share the retry counter with rejections, so mixed outcomes still stop after
            // three loads.
            retryCount--;
            if (retryCount > 0) {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(adSize);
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
