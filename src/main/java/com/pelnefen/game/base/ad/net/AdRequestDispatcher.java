/*
 * Routes banner and rewarded-video ad requests to a platform-specific requester, chosen by
 * comparing the config's platform string case-insensitively against fixed keys. The caller's
 * callback is handed over unchanged, so the chosen requester alone reports success or failure. A
 * platform with no matching branch gets an immediate onFail with code -1 and a message naming the
 * platform.
 */
package com.pelnefen.game.base.ad.net;

import android.content.Context;

import com.pelnefen.game.base.be.bean.AdConfig;

public class AdRequestDispatcher {

    /**
     * Banner supports fewer platforms than rewarded video, so a platform that has only a video
     * branch below falls into the unsupported case here.
     */
    public static void requestBanner(Context context, AdConfig mad, final IAdCallback callback){
        if ("adview".equalsIgnoreCase(mad.getPlatform())){
            AdViewRequester.requestBanner(context, mad, callback);
        } else if ("".equalsIgnoreCase(mad.getPlatform())){
            YikeAdLoader.loadYikeBanner(context, mad, callback);
        } else if ("juliangapi".equalsIgnoreCase(mad.getPlatform())){
            JooMobAdApi.requestJooMobBanner(context, mad, callback);
        } else {
            if (callback != null){
                callback.onFail(-1, "unsupport banner ad: " + ((mad != null) ? mad.getPlatform() : ""));
            }
        }
    }

    /**
     * Only two of the requesters receive refresh; the others ignore it. Any unmatched platform
     * fails synchronously on the calling thread, before any network work.
     */
    public static void requestRewardedVideo(Context context, AdConfig mad, int refresh, final IAdCallback callback){
        if ("adview".equalsIgnoreCase(mad.getPlatform())){
            AdViewRequester.requestRewardedVideo(context, mad, callback);
        } else if ("".equalsIgnoreCase(mad.getPlatform())){
            YikeAdLoader.loadYikeVideo(context, mad, callback);
        } else if ("hongyiapi".equalsIgnoreCase(mad.getPlatform())){
            HytechAdApi.requestHytechAd(context, mad, callback);
        } else if ("juliangapi".equalsIgnoreCase(mad.getPlatform())){
            JooMobAdApi.requestJooMobVideo(context, mad, refresh, callback);
        } else if ("shandianhezi".equalsIgnoreCase(mad.getPlatform())){
            LightningAdLoader.loadLightningAd(context, mad, refresh, callback);
        } else if ("default".equalsIgnoreCase(mad.getPlatform())){
            // This branch passes no config, only the context and callback.
            AdLoader.loadDefaultVideo(context, callback);
        } else {
            if (callback != null){
                callback.onFail(-1, "unsupport rewarded video ad: " + ((mad != null) ? mad.getPlatform() : ""));
            }
        }
    }
}
