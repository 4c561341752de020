/*
 * Builds device parameters for a third ad source and converts its bid response into MgcAdBean
 * video ads. getCarrier and getEncodedManufacturer supply the carrier code and a URL-encoded
 * manufacturer for the sorted parameter map. toMgcAdBeans creates one bean per bid, always with
 * adType 5. It takes the title and video details from the first asset, and click, app and tracker
 * data from the link block.
 */
package com.pelnefen.game.base.ad.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vallavan.lib.leto.utils.DeviceInfo;
import com.vallavan.lib.leto.utils.StringUtil;
import com.pelnefen.game.base.be.bean.lightningbox.LightningAdResult;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.be.bean.mgc.PlayPercentage;
import com.pelnefen.game.base.be.bean.mgc.VideoBean;
import com.pelnefen.game.base.be.bean.mgc.VideoExt;
import com.pelnefen.game.base.util.MacUtil;
import com.pelnefen.game.base.util.NetUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LightningUtil {

    public static String sdkKey = "YOUR_SDK_KEY";

    /**
     * Compares the operator code from NetUtil.getNop against three fixed groups of codes and
     * returns "1", "2" or "3" for the matching group. Null or any code outside the groups gives
     * "0".
     */
    public static String getCarrier(Context context) {
        String mProviderName = NetUtil.getNop(context);
        String carrier = "0";
        if ("46000".equals(mProviderName) || "46002".equals(mProviderName) || "46004".equals(mProviderName) || "46007".equals(mProviderName)) {
            carrier = "1";
        } else if ("46001".equals(mProviderName) || "46006".equals(mProviderName) || "46009".equals(mProviderName)) {
            carrier = "2";
        } else if ("46003".equals(mProviderName) || "46005".equals(mProviderName) || "46011".equals(mProviderName)) {
            carrier = "3";
        }
        return carrier;
    }

    /**
     * A TreeMap keeps the keys sorted. The method is synchronized on the class, so two threads
     * never build a map at the same time.
     */
    public static synchronized TreeMap<String, Object> buildAdParams(Context context) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        boolean isPad = DeviceInfo.isPad(context);
        params.put("devicetype", isPad ? "5" : "4"); // 4 phone 5 pad
        params.put("os", "ANDROID");
        params.put("osv", DeviceInfo.SdkRelease());
        params.put("androidid", DeviceInfo.getAndroidID(context));
        params.put("imei", DeviceInfo.getIMEI(context));
        params.put("imsi", DeviceInfo.getIMSIwithDefult(context));
        String mac = MacUtil.getMacAddress(context);
        params.put("mac", mac);
        params.put("density", DeviceInfo.getPhoneDensity(context));
        params.put("carrier", getCarrier(context));
        String netType = NetUtil.getNetworkType(context);
        // The values "none" and "unknown" become an empty string; any other network type is sent
        // as returned.
        params.put("connectiontype", "none".equals(netType) || "unknown".equals(netType) ? "" : netType);
        params.put("w", DeviceInfo.getPhoneWidth(context));
        params.put("h", DeviceInfo.getPhoneHeight(context));
        params.put("brand", DeviceInfo.getPhoneBrand());
        // make is URL-encoded with spaces removed, while brand and model are sent exactly as
        // DeviceInfo returns them.
        params.put("make", getEncodedManufacturer());
        params.put("model", DeviceInfo.getPhoneModel());
        return params;
    }

    /**
     * Removes spaces from Build.MANUFACTURER and percent-encodes the rest as UTF-8. An empty
     * manufacturer yields "".
     */
    public static String getEncodedManufacturer() {
        String model = Build.MANUFACTURER.replace(" ", ""); // No spaces
        try {
            if (TextUtils.isEmpty(model)) return "";
            return URLEncoder.encode(model, Charset.forName("UTF-8").name());
        } catch (UnsupportedEncodingException e) {
            // Should never happen
            e.printStackTrace();
            return "";
        }
    }

    public static List<MgcAdBean> toMgcAdBeans(LightningAdResult resp) {
        List<MgcAdBean> result = new ArrayList<>();
        // resp.getBid() must be non-null. Each bid yields one bean even when admnative is missing;
        // in that case only adType is set.
        for (LightningAdResult.BidBean info : resp.getBid()) {
            MgcAdBean bean = new MgcAdBean();
            bean.adType = 5;

            LightningAdResult.BidBean.AdmnativeBean admnativeBean = info.getAdmnative();
            if (admnativeBean != null) {
                bean.adId = admnativeBean.getAd_id() + "";
                bean.exposeReportUrls.put("0", admnativeBean.getImptrackers());

                List<LightningAdResult.BidBean.AdmnativeBean.AssetsBean> assets = admnativeBean.getAssets();
                // Only the first asset is used. A null or empty asset list leaves bean.video null,
                // which is why the link block checks for it before use.
                if (assets != null && assets.size() > 0) {
                    LightningAdResult.BidBean.AdmnativeBean.AssetsBean assetsBean = assets.get(0);
                    bean.adTitle = assetsBean.getTitle();

                    bean.video = new VideoBean();
                    bean.video.videourl = assetsBean.getVideo_url();
                    bean.video.iconurl = assetsBean.getLogo_url();
                    bean.video.title = assetsBean.getTitle();
                    bean.video.desc = "";
                    bean.video.duration = (int) assetsBean.getDuration();
                    bean.video.width = assetsBean.getVideo_width();
                    bean.video.height = assetsBean.getVideo_height();

                    //videoext
                    bean.video.ext = new VideoExt();
                    bean.video.ext.endhtml = "";
                    bean.video.ext.endimgurl = "";
                    bean.video.ext.endiconurl = assetsBean.getLogo_url();
                    bean.video.ext.endtitle = assetsBean.getTitle();
                    bean.video.ext.enddesc = StringUtil.decode(assetsBean.getData());
                    bean.video.ext.endbutton = "";
                    bean.video.ext.endcomments = assetsBean.getComment_num();
                    bean.video.ext.endrating = assetsBean.getStar();

                }


                LightningAdResult.BidBean.AdmnativeBean.LinkBean linkBean = admnativeBean.getLink();
                if(linkBean!=null) {
                    if (bean.video != null) bean.video.ext.endbuttonurl = linkBean.getUrl();
                    // Link action 5 maps to adActionType 2, and every other action maps to 1.
                    bean.adActionType = linkBean.getAction() == 5 ? 2 : 1;
                    bean.dappName = linkBean.getApp_name();
                    bean.dappPkgName = linkBean.getPackage_name();
                    bean.alternateClickUrl = linkBean.getUrl();

                    bean.clickReportUrls = linkBean.getClicktrackers();
                    // Only a completion checkpoint at 1.0 is added, and only when a video was
                    // built from an asset.
                    if (bean.video != null) bean.video.playPercentage.add(new PlayPercentage(1d, linkBean.getFinishplaytrackers()));

                    // getDownloadtrackers must be non-null whenever a link exists, because its
                    // getters are called without a check.
                    LightningAdResult.BidBean.AdmnativeBean.LinkBean.DownloadtrackersBean trackers = linkBean.getDownloadtrackers();
                    bean.dappStartDownloadReportUrls = trackers.getStartdownload();
                    bean.dappDownloadedReportUrls = trackers.getFinishdownload();
                    bean.dappStartInstallReportUrls = trackers.getStartinstall();
                    bean.dappInstalledReportUrls = trackers.getFinishinstall();

                }
            }

            result.add(bean);
        }
        return result;
    }
}
