/*
 * Describes the device and app for Yike requests and converts a Yike answer into MgcAdBean
 * objects. buildCommonParams returns a fresh map filled from Build, Settings.Secure, the display
 * metrics, BaseAppUtil and NetUtil, or null without a context. Callers must therefore check for
 * null before adding their own fields. toMgcAdBeanList maps every returned ad into a bean and adds
 * a video only when the ad carries a non-empty video URL.
 */
package com.pelnefen.game.base.ad.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.be.bean.mgc.VideoBean;
import com.pelnefen.game.base.be.bean.yike.YikeAdResult;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Common device/app parameters of Yike requests (also used by the coin-reward API), and the Yike
 * answer mapped onto MgcAdBean.
 */
public class YikeUtil {
    /** null when the device can't be described (no context). */
    public static Map<String, Object> buildCommonParams(Context context) {
        // Returning here avoids dereferencing a null context in getResources, getPackageName and
        // the utility calls below.
        if (context == null) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", BaseAppUtil.getChannelID(context));
        params.put("packageName", context.getPackageName());
        params.put("os", 1);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("screenWidth", dm.widthPixels);
        params.put("screenHeight", dm.heightPixels);
        params.put("network", NetUtil.getNetworkType(context));
        params.put("operator", NetUtil.getNop(context));
        return params;
    }

    /** One bean per ad; an answer without ads gives an empty list. */
    public static List<MgcAdBean> toMgcAdBeanList(Context context, YikeAdResult result) {
        List<MgcAdBean> list = new ArrayList<>();
        // Unlike the Hytech mapping, no result code is checked: any result with a non-null ads
        // list is mapped, and every other case yields an empty list rather than null.
        if (result == null || result.ads == null) {
            return list;
        }
        for (YikeAdResult.YikeAd ad : result.ads) {
            MgcAdBean bean = new MgcAdBean();
            bean.adId = ad.adId;
            // Here adType is taken from the ad itself rather than being fixed.
            bean.adType = ad.adType;
            bean.adActionType = ad.action;
            bean.adTitle = ad.title;
            bean.adTextContent = ad.desc;
            bean.adIcon = ad.icon;
            bean.adIconUrl = ad.icon;
            // A missing image list becomes an empty list, so adPictureUrls is never null for beans
            // made here.
            bean.adPictureUrls = ad.images == null ? new ArrayList<String>() : ad.images;
            bean.clickUrl = ad.clickUrl;
            bean.alternateClickUrl = ad.clickUrl;
            bean.deeplinkUrl = ad.deeplink;
            bean.dappPkgName = ad.packageName;
            bean.dappName = ad.appName;
            // Impression URLs go under key "0" and the click URL list replaces clickReportUrls,
            // filed the same way as in the Hytech mapping.
            bean.exposeReportUrls.put("0", ad.impUrls);
            bean.clickReportUrls = ad.clickUrls;
            // A null or empty videoUrl leaves bean.video untouched by this method. A video bean
            // made here gets xmltype 2, the URL, duration, title and description, but no icon,
            // size, end card or play-progress trackers.
            if (ad.videoUrl != null && !ad.videoUrl.isEmpty()) {
                bean.video = new VideoBean();
                bean.video.xmltype = 2;
                bean.video.videourl = ad.videoUrl;
                bean.video.duration = ad.videoDuration;
                bean.video.title = ad.title;
                bean.video.desc = ad.desc;
            }
            list.add(bean);
        }
        return list;
    }
}
