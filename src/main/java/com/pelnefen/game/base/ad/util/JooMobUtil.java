/*
 * Builds request parameters for a second ad source and converts its single-ad response into
 * MgcAdBean lists. getNetworkTypeCode turns the network type string into the numeric code placed
 * in the parameter map. That map otherwise holds device, screen and network values, plus location
 * when one is available. Both converters wrap the one ad from result.getAd() in a one-element list
 * and share the same field mapping. The video variant also builds a VideoBean with end-card data
 * and progress trackers scaled by duration.
 */
package com.pelnefen.game.base.ad.util;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.vallavan.lib.leto.utils.DeviceInfo;
import com.pelnefen.game.base.be.bean.joomob.JooMobAdResult;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.be.bean.mgc.PlayPercentage;
import com.pelnefen.game.base.be.bean.mgc.VideoBean;
import com.pelnefen.game.base.be.bean.mgc.VideoExt;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.LocationUtil;
import com.pelnefen.game.base.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JooMobUtil {
    /**
     * Maps "wifi" to 1, "2g" to 2, "3g" to 3, "4g" to 4 and "5g" to 5. Any other string, including
     * null, maps to 0, because equals on the constant never throws.
     */
    public static int getNetworkTypeCode(Context context) {
        String netType = NetUtil.getNetworkType(context);
        if ("wifi".equals(netType)) {
            return 1;
        } else if ("2g".equals(netType)) {
            return 2;
        } else if ("3g".equals(netType)) {
            return 3;
        } else if ("4g".equals(netType)) {
            return 4;
        } else if ("5g".equals(netType)) {
            return 5;
        } else {
            return 0;
        }
    }

    /**
     * A HashMap is used, so the iteration order of the keys is not defined. swidth and sheight are
     * parsed to int and throw NumberFormatException if the size string is not a whole number. adw
     * and adh carry the same sizes as strings.
     */
    public static Map<String, Object> buildAdParams(Context context) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("channel_id", BaseAppUtil.getChannelID(context));
        reqParams.put("ime", DeviceInfo.getIMEI(context));
        reqParams.put("icc", DeviceInfo.getIMSI(context));
        reqParams.put("ov", DeviceInfo.SdkRelease());
        reqParams.put("dpi",  DeviceInfo.getPhoneDensityDpi(context));
        reqParams.put("swidth",  Integer.parseInt(DeviceInfo.getPhoneWidth(context)));
        reqParams.put("sheight",  Integer.parseInt(DeviceInfo.getPhoneHeight(context)));
        reqParams.put("mdl", DeviceInfo.getPhoneModel());
        reqParams.put("brd", DeviceInfo.getPhoneBrand());
        reqParams.put("aid", DeviceInfo.getAndroidID(context));
        reqParams.put("lg", DeviceInfo.getMobileLanguage(context));
        reqParams.put("net_work", getNetworkTypeCode(context));
        reqParams.put("opt", NetUtil.getNop(context));
        reqParams.put("mac", NetUtil.getMacAddress(context));
        reqParams.put("adw", DeviceInfo.getPhoneWidth(context));
        reqParams.put("adh", DeviceInfo.getPhoneHeight(context));

        // Longitude and latitude are added only when a location is returned; otherwise both keys
        // are absent rather than empty.
        Location location = LocationUtil.getLocation(context, false);
        if (location != null) {
            reqParams.put("lgd", String.valueOf(location.getLongitude()));
            reqParams.put("ltd", String.valueOf(location.getLatitude()));
        }
        reqParams.put("ua", DeviceInfo.getUserAgent(context));
        return reqParams;
    }

    /**
     * result.getAd() must be non-null, since its fields are read without a check. The list always
     * holds exactly one bean.
     */
    public static List<MgcAdBean> toMgcAdBeans(Context context, JooMobAdResult result) {
        List<MgcAdBean> data = new ArrayList<>();
        JooMobAdResult.AdBean adBean = result.getAd();
        MgcAdBean mgcBean = new MgcAdBean();
        mgcBean.adLogo = adBean.getLogo();
        mgcBean.dappIconUrl = "";
        // The app name, size, package and the download, install, open and deeplink trackers are
        // set only when adext is present. Without it, these fields keep the MgcAdBean defaults.
        if (adBean.getAdext() != null) {
            mgcBean.dappName = "";
            mgcBean.dappSize = 0;
            mgcBean.dappPkgName = adBean.getAdext().getPkg();
            mgcBean.dappStartDownloadReportUrls = null;
            mgcBean.dappDownloadedReportUrls = adBean.getAdext().getDownsucc();
            mgcBean.dappInstalledReportUrls = adBean.getAdext().getInstallsucc();
            mgcBean.dappOpenedReportUrls = adBean.getAdext().getAppactive();
            mgcBean.dappDeepLinkReportUrls = adBean.getAdext().getKt();
        }
        mgcBean.posId = "";
        mgcBean.adActionType = adBean.getAct();
        mgcBean.adTextContent = adBean.getTxt();
        mgcBean.adSubtitle = "";
        mgcBean.adTitle = adBean.getTitle();
        mgcBean.adIcon = adBean.getIcon();
        mgcBean.adActionIconUrl = "";
        mgcBean.adId = "";
        mgcBean.alternateClickUrl = adBean.getLpg();

        // adt 7 maps to adType 5; every other adt maps to 12.
        mgcBean.adType = adBean.getAdt() != 7 ? 12 : 5;
        // Action 1 uses the landing page as the click URL, and other actions start with an empty
        // one. A non-empty deeplink then overrides clickUrl and also sets deeplinkUrl, so act 1
        // with lpg "L" and dplink "D" ends with clickUrl "D".
        if (adBean.getAct() == 1) {
            mgcBean.clickUrl = adBean.getLpg();
        } else {
            mgcBean.clickUrl = "";
        }
        if (!TextUtils.isEmpty(adBean.getDplink())) {
            mgcBean.clickUrl = adBean.getDplink();
            mgcBean.deeplinkUrl = adBean.getDplink();
        }
        mgcBean.adIconUrl = "";
        mgcBean.adPictureUrls = new ArrayList<>();
        // Up to three images are kept in order, and null or empty ones are skipped. For example,
        // img and img3 set with img2 empty gives two entries.
        if(!TextUtils.isEmpty(adBean.getImg())){
            mgcBean.adPictureUrls.add(adBean.getImg());
        }
        if(!TextUtils.isEmpty(adBean.getImg2())){
            mgcBean.adPictureUrls.add(adBean.getImg2());
        }
        if(!TextUtils.isEmpty(adBean.getImg3())){
            mgcBean.adPictureUrls.add(adBean.getImg3());
        }

        mgcBean.adHtmlContent = "";
        mgcBean.clickReportUrls = adBean.getClick();
        // Impression trackers go under key "0". exposeReportUrls is not assigned here, so this
        // relies on a new MgcAdBean already holding a map.
        mgcBean.exposeReportUrls.put("0", adBean.getImp());
        mgcBean.enableClickVideoPlaying = false;
        mgcBean.hideVideoBottom = true;
        data.add(mgcBean);
        return data;
    }

    /**
     * Uses the same mapping as toMgcAdBeans through the images. adType is not set here, so it
     * keeps the MgcAdBean default. Video data is added only when videoext exists.
     */
    public static List<MgcAdBean> toMgcAdBeansWithVideo(Context context, JooMobAdResult result, boolean useVideoAd) {
        List<MgcAdBean> data = new ArrayList<>();
        JooMobAdResult.AdBean adBean = result.getAd();
        MgcAdBean mgcBean = new MgcAdBean();
        mgcBean.adLogo = adBean.getLogo();
        mgcBean.dappIconUrl = "";
        if (adBean.getAdext() != null) {
            mgcBean.dappName = "";
            mgcBean.dappSize = 0;
            mgcBean.dappPkgName = adBean.getAdext().getPkg();
            mgcBean.dappStartDownloadReportUrls = null;
            mgcBean.dappDownloadedReportUrls = adBean.getAdext().getDownsucc();
            mgcBean.dappInstalledReportUrls = adBean.getAdext().getInstallsucc();
            mgcBean.dappOpenedReportUrls = adBean.getAdext().getAppactive();
            mgcBean.dappDeepLinkReportUrls = adBean.getAdext().getKt();
        }
        mgcBean.posId = "";
        mgcBean.adActionType = adBean.getAct();
        mgcBean.adTextContent = adBean.getTxt();
        mgcBean.adSubtitle = "";
        mgcBean.adTitle = adBean.getTitle();
        mgcBean.adIcon = adBean.getIcon();
        mgcBean.adActionIconUrl = "";
        mgcBean.adId = "";
        mgcBean.alternateClickUrl = adBean.getLpg();

        if (adBean.getAct() == 1) {
            mgcBean.clickUrl = adBean.getLpg();
        } else {
            mgcBean.clickUrl = "";
        }
        if (!TextUtils.isEmpty(adBean.getDplink())) {
            mgcBean.clickUrl = adBean.getDplink();
            mgcBean.deeplinkUrl = adBean.getDplink();
        }
        mgcBean.adIconUrl = "";
        mgcBean.adPictureUrls = new ArrayList<>();
        if(!TextUtils.isEmpty(adBean.getImg())){
            mgcBean.adPictureUrls.add(adBean.getImg());
        }
        if(!TextUtils.isEmpty(adBean.getImg2())){
            mgcBean.adPictureUrls.add(adBean.getImg2());
        }
        if(!TextUtils.isEmpty(adBean.getImg3())){
            mgcBean.adPictureUrls.add(adBean.getImg3());
        }

        mgcBean.adHtmlContent = "";
        mgcBean.clickReportUrls = adBean.getClick();
        mgcBean.exposeReportUrls.put("0", adBean.getImp());
        mgcBean.lastResortClickUrl = "";
        JooMobAdResult.AdBean.VideoextBean videoext = adBean.getVideoext();
        if ((adBean.getVideoext() != null)) {
            // When a video is present, the impression trackers are removed from exposeReportUrls
            // and are instead stored as landingPageShowReportUrls further down.
            mgcBean.exposeReportUrls.clear();
            mgcBean.video = new VideoBean();
            // The video is always described by a direct URL with xmltype 2 and empty VAST XML.
            mgcBean.video.xmltype = 2;
            mgcBean.video.vastxml = "";
            mgcBean.video.videourl = videoext.getVurl();
            mgcBean.video.iconurl = "";
            mgcBean.video.title = "";
            mgcBean.video.desc = "";
            // video.duration keeps the raw value, even 0; only the fraction calculation below
            // substitutes 30.
            mgcBean.video.duration = videoext.getDuation();
            mgcBean.video.width = adBean.getAdw();
            mgcBean.video.height = adBean.getAdh();

            mgcBean.video.endhtml = videoext.getVhtml();
            mgcBean.video.endimg = videoext.getLpic();
            mgcBean.video.endurl = videoext.getLurl();

            // fall back to 30 seconds when no duration is given
            int duration = videoext.getDuation() == 0 ? 30 : videoext.getDuation();
            // Each pt key is a time offset in seconds. It is parsed as an int and divided by
            // duration to get a play fraction, so key "15" with a 30-second duration gives 0.5. A
            // key that is not an integer throws NumberFormatException.
            if (videoext.getPt() != null && !videoext.getPt().isEmpty()) {
                Set<Map.Entry<String, List<String>>> entries = videoext.getPt().entrySet();
                for (Map.Entry<String, List<String>> entry : entries) {
                    int key = Integer.parseInt(entry.getKey());
                    List<String> value = entry.getValue();
                    mgcBean.video.playPercentage.add(new PlayPercentage(((double) key / duration), value));
                }
            }

            // The end card reuses the ad's title, text and landing page, and the rating is fixed
            // at 5.
            mgcBean.video.ext = new VideoExt();
            mgcBean.video.ext.preimgurl = "";
            mgcBean.video.ext.endhtml = videoext.getVhtml();
            mgcBean.video.ext.endimgurl = videoext.getLpic();
            mgcBean.video.ext.endiconurl = "";
            mgcBean.video.ext.endtitle = adBean.getTitle();
            mgcBean.video.ext.enddesc = adBean.getTxt();
            mgcBean.video.ext.endbuttonurl = adBean.getLpg();
            mgcBean.video.ext.endbutton = "";
            mgcBean.video.ext.endcomments = (long) (5000 + (Math.random() % 10000));
            mgcBean.video.ext.endrating = 5;

            mgcBean.landingPageShowReportUrls = adBean.getImp();
            // The start and completion trackers and the landing page close and click trackers come
            // only from vt; without vt they stay unset.
            if (videoext.getVt() != null) {
                mgcBean.video.sptrackers = videoext.getVt().getVs();
                mgcBean.video.cptrackers = videoext.getVt().getVc();
                mgcBean.landingPageCloseReportUrls = videoext.getVt().getLpgclose();
                mgcBean.landingPageClickReportUrls = videoext.getVt().getLpgclick();
            }
        }

        mgcBean.enableClickVideoPlaying = false;
        mgcBean.hideVideoBottom = true;
        data.add(mgcBean);
        return data;
    }
}
