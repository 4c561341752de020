/*
 * Builds the device and app description sent with a Hytech video ad request, and converts a Hytech
 * answer into MgcAdBean objects, the ad model that the other ad classes consume. buildAdParams
 * returns a new map on each call, filled from Build, Settings.Secure, the display metrics, NetUtil
 * and DeviceUtil. toMgcAdBeans turns each returned ad into a video bean. Where the bean has
 * several slots for the same thing, one source field is copied into all of them.
 */
package com.pelnefen.game.base.ad.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.pelnefen.game.base.be.bean.hytech.HytechAdResult;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.be.bean.mgc.PlayPercentage;
import com.pelnefen.game.base.be.bean.mgc.VideoBean;
import com.pelnefen.game.base.be.bean.mgc.VideoExt;
import com.pelnefen.game.base.util.DeviceUtil;
import com.pelnefen.game.base.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device parameters for Hytech video ad requests, and its answer mapped onto MgcAdBean.
 */
public class HytechUtil {
    /**
     * Each call makes a fresh HashMap that the caller may extend. The screen size is the display's
     * width and height in pixels as the resources report them at call time.
     */
    public static Map<String, Object> buildAdParams(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Map<String, Object> params = new HashMap<>();
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        // The value is put into the map exactly as Settings.Secure returns it, with no null check.
        params.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("sw", dm.widthPixels);
        params.put("sh", dm.heightPixels);
        params.put("network", NetUtil.getNetworkType(context));
        params.put("operator", NetUtil.getNop(context));
        params.put("ua", DeviceUtil.getUserUa(context));
        params.put("pkg", context.getPackageName());
        return params;
    }

    /** One bean per ad of a code-0 answer; any other answer gives an empty list. */
    public static List<MgcAdBean> toMgcAdBeans(Context context, HytechAdResult result) {
        List<MgcAdBean> list = new ArrayList<>();
        // Callers get a list in every case, never null. Only a non-null result with code 0 and a
        // non-null ads list yields beans.
        if (result == null || result.code != 0 || result.ads == null) {
            return list;
        }
        for (HytechAdResult.HytechAd ad : result.ads) {
            MgcAdBean bean = new MgcAdBean();
            bean.adId = ad.ad_id;
            // Every Hytech ad gets adType 5 and a video with xmltype 2. These constants are fixed
            // here and are not read from the ad.
            bean.adType = 5;
            bean.adActionType = ad.action;
            bean.adTitle = ad.title;
            bean.adTextContent = ad.desc;
            // The single icon URL fills adIcon, adIconUrl, the video icon and the end-card icon.
            // Likewise, click_url fills clickUrl, alternateClickUrl and the end button, so every
            // consumer reads the same link.
            bean.adIcon = ad.icon;
            bean.adIconUrl = ad.icon;
            bean.clickUrl = ad.click_url;
            bean.alternateClickUrl = ad.click_url;
            bean.deeplinkUrl = ad.deeplink;
            bean.dappName = ad.app_name;
            bean.dappPkgName = ad.package_name;
            // Impression trackers are filed under key "0" of exposeReportUrls, and the click
            // tracker list replaces clickReportUrls wholesale.
            bean.exposeReportUrls.put("0", ad.imp_trackers);
            bean.clickReportUrls = ad.click_trackers;
            bean.video = new VideoBean();
            bean.video.xmltype = 2;
            bean.video.videourl = ad.video_url;
            bean.video.iconurl = ad.icon;
            bean.video.title = ad.title;
            bean.video.desc = ad.desc;
            bean.video.duration = ad.duration;
            bean.video.width = ad.video_width;
            bean.video.height = ad.video_height;
            // Start trackers are attached at play mark 0 and finish trackers at mark 1d; no
            // intermediate marks are added.
            bean.video.playPercentage.add(new PlayPercentage(0, ad.start_trackers));
            bean.video.playPercentage.add(new PlayPercentage(1d, ad.finish_trackers));
            bean.video.ext = new VideoExt();
            bean.video.ext.endiconurl = ad.icon;
            bean.video.ext.endtitle = ad.title;
            bean.video.ext.enddesc = ad.desc;
            bean.video.ext.endbuttonurl = ad.click_url;
            list.add(bean);
        }
        return list;
    }
}
