/*
 * Builds the request parameters for one ad network and converts its response into the shared
 * MgcAdBean model. buildAdParams collects fixed protocol values, device, screen and network
 * details and hashed identifiers into a sorted map. It then adds a time value and a token built
 * from that same time value. The encoding helpers supply URL-safe model, manufacturer and
 * user-agent strings for that map. toMgcAdBeans walks each returned ad, copies its fields, maps
 * the network's ad type code onto the shared adType values and, for video types 6 and 7, copies
 * the video block and its tracker lists.
 */
package com.pelnefen.game.base.ad.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.pelnefen.game.base.be.bean.adview.Ad;
import com.pelnefen.game.base.be.bean.adview.AdViewAdResult;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.be.bean.mgc.PlayPercentage;
import com.pelnefen.game.base.be.bean.mgc.VideoBean;
import com.pelnefen.game.base.be.bean.mgc.VideoExt;
import com.pelnefen.game.base.util.DeviceUtil;
import com.pelnefen.game.base.util.MD5Util;
import com.pelnefen.game.base.util.MacUtil;
import com.pelnefen.game.base.util.NetUtil;
import com.pelnefen.game.base.util.SHA1Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AdViewUtil {

    public static String sdkKey = "YOUR_SDK_KEY";

    /**
     * A TreeMap keeps the keys in sorted order, so any iteration over the result yields them
     * alphabetically. The method is synchronized on the class, so two threads never build a map at
     * the same time.
     */
    public static synchronized TreeMap<String, String> buildAdParams(Context context, String appId, String adSecretKey, String pack) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("ver", "3.1");
        params.put("n", "1");
        params.put("appid", appId);
        params.put("html5", "2");
        params.put("secure", "1");
        params.put("supmacro", "0");
        params.put("supGdtUrl", "0");
        params.put("posId", "10");
        // A null or empty pack falls back to the host app's own package name.
        if (TextUtils.isEmpty(pack)) {
            params.put("pack", context.getPackageName());
        } else {
            params.put("pack", pack);
        }

        // tab is "1" for a pad and "0" for anything else.
        boolean isPad = DeviceInfo.isPad(context);
        params.put("tab", String.valueOf(isPad ? 1 : 0));
        params.put("os", "0");
        params.put("bdr", DeviceInfo.SdkRelease());
        params.put("tp", getEncodedModel());
        params.put("brd", getEncodedManufacturer());
        params.put("ua", urlEncode(DeviceUtil.getUserUa(context)));
        params.put("sw", DeviceInfo.getPhoneWidth(context));
        params.put("sh", DeviceInfo.getPhoneHeight(context));
        params.put("deny", DeviceInfo.getPhoneDensity(context));
        params.put("sn", DeviceInfo.getIMEI(context));
        params.put("andid", DeviceInfo.getAndroidID(context));
        String mac = MacUtil.getMacAddress(context);
        params.put("mac", mac);
        String netType = NetUtil.getNetworkType(context);
        // The values "none" and "unknown" are sent as an empty string; any other network type is
        // sent as returned.
        params.put("nt", "none".equals(netType) || "unknown".equals(netType) ? "" : netType);
        String nop = NetUtil.getNop(context);
        params.put("nop", nop);
        params.put("country", DeviceInfo.getCountryISO3(context));
        params.put("language", DeviceInfo.getMobileLanguage(context));
        params.put("imsi", DeviceInfo.getIMSIwithDefult(context));
        // The IMEI, Android ID and MAC are each also sent as SHA-1 and MD5 digests, next to their
        // raw values under sn, andid and mac.
        params.put("didsha1", SHA1Util.getSHA(DeviceInfo.getIMEI(context)));
        params.put("dpidsha1", SHA1Util.getSHA(DeviceInfo.getAndroidID(context)));
        params.put("didmd5", MD5Util.encode(DeviceInfo.getIMEI(context)));
        params.put("dpidmd5", MD5Util.encode(DeviceInfo.getAndroidID(context)));
        params.put("macmd5", MD5Util.encode(mac));
        params.put("macsha1", SHA1Util.getSHA(mac));
        params.put("nt", NetUtil.getNetworkType(context));
        params.put("tm", "0");
        // One currentTimeMillis reading feeds both the time field and the token, so the two always
        // agree; reading the clock twice could give different values.
        long timestamp = System.currentTimeMillis();
        params.put("time", timestamp + "");
        params.put("token", buildToken(context, appId, adSecretKey, nop, timestamp));
        return params;
    }

    /**
     * Joins appId, the SIM serial number, a literal 0, the host package name, the timestamp and
     * the secret key in that order, then returns the MD5 of the string. For example, appId "a",
     * timestamp 5 and secret "s" hash "a" + serial + "0" + package + "5" + "s". The host package
     * name is used even when buildAdParams was given a different pack. Changing any piece or the
     * order changes the digest.
     */
    private static String buildToken(Context context, String appId, String adSecretKey, String nop, long timestamp) {
        String key = appId + DeviceInfo.getSimSerialNumber(context) + 0 + context.getPackageName() + timestamp + adSecretKey;
        return MD5Util.encode(key);
    }

    /**
     * Removes spaces from Build.MODEL and percent-encodes the rest as UTF-8. For example, "Pixel
     * 7" becomes "Pixel7". A model that is empty after stripping yields "".
     */
    public static String getEncodedModel() {
        String model = Build.MODEL.replace(" ", ""); // No spaces
        try {
            if (TextUtils.isEmpty(model)) return "";
            // UTF-8 is always available on Java, so in practice the catch branch only guards the
            // checked exception.
            return URLEncoder.encode(model, Charset.forName("UTF-8").name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Works the same way as getEncodedModel, but on Build.MANUFACTURER.
     */
    public static String getEncodedManufacturer() {
        String manufacturer = Build.MANUFACTURER.replace(" ", ""); // No spaces
        try {
            if (TextUtils.isEmpty(manufacturer)) return "";
            return URLEncoder.encode(manufacturer, Charset.forName("UTF-8").name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Null or empty input is logged and yields "". Any exception during encoding is also logged
     * and yields "". URLEncoder turns a space into '+' and other reserved characters into %XX
     * escapes, so "a b/c" becomes "a+b%2Fc".
     */
    public static String urlEncode(String str) {
        if (str != null && !str.equals("")) {
            try {
                return URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");
            } catch (Exception e) {
                LetoTrace.d("URL Encode", " error:" + str + " ---- exception: " + e);
                return "";
            }
        }
        LetoTrace.d("URL Encode", "toURLEncoded error:" + str);
        return "";
    }

    /**
     * Returns one MgcAdBean per entry in resp.ad, in the same order; an empty ad list gives an
     * empty result. resp and resp.ad must be non-null, or the enhanced for loop throws
     * NullPointerException.
     */
    public static List<MgcAdBean> toMgcAdBeans(AdViewAdResult resp) {
        List<MgcAdBean> result = new ArrayList<>();
        for (Ad ad : resp.ad) {
            MgcAdBean bean = new MgcAdBean();
            bean.adLogo = ad.adLogo;
            bean.dappIconUrl = ad.dai;
            bean.dappName = ad.dan;
            bean.dappSize = ad.das;
            bean.dappPkgName = ad.dpn;
            bean.posId = ad.posId;
            bean.adActionType = ad.act;
            bean.adTextContent = ad.ate;
            bean.adSubtitle = ad.ast;
            bean.adTitle = ad.ati;
            bean.adIcon = ad.adIcon;
            bean.adActionIconUrl = ad.abi;
            bean.adId = ad.adi;
            bean.alternateClickUrl = ad.al;
            bean.clickUrl = ad.dl;
            bean.deeplinkUrl = ad.dl;
            bean.exposeReportUrls = ad.es;
            // Network codes 0 to 2 map to 0, 3 maps to 1, 5 maps to 4, and 6 and 7 map to 5. Code
            // 100 and every other code, including 4, map to 1.
            switch (ad.at) {
                case 0:
                case 1:
                case 2:
                    bean.adType = 0;
                    break;
                case 3:
                    bean.adType = 1;
                    break;
                case 5:
                    bean.adType = 4;
                    break;
                case 6:
                case 7:
                    bean.adType = 5;
                    break;
                case 100:
                    bean.adType = 1;
                    break;
                default:
                    bean.adType = 1;
                    break;
            }
            bean.adIconUrl = ad.aic;
            bean.adPictureUrls = ad.api;
            bean.adHtmlContent = ad.xs;
            bean.clickReportUrls = ad.ec;
            bean.dappStartDownloadReportUrls = ad.surl;
            bean.dappDownloadedReportUrls = ad.furl;
            bean.dappInstalledReportUrls = ad.iurl;
            bean.dappOpenedReportUrls = ad.ourl;
            bean.lastResortClickUrl = ad.fallback;

            // Only video types 6 and 7 copy ad.video, which must then be non-null; for every other
            // type bean.video is left as the new bean has it.
            if (ad.at == 6 || ad.at == 7) {
                bean.video = new VideoBean();
                bean.video.xmltype = ad.video.xmltype;
                bean.video.vastxml = ad.video.vastxml;
                bean.video.videourl = ad.video.videourl;
                bean.video.iconurl = ad.video.iconurl;
                bean.video.title = ad.video.title;
                bean.video.desc = ad.video.desc;
                bean.video.duration = ad.video.duration;
                bean.video.width = ad.video.width;
                bean.video.height = ad.video.height;
                bean.video.playmonurls = ad.video.playmonurls;

                // Three progress checkpoints are added: start at 0, midpoint at 0.5 and completion
                // at 1.0, each with its own tracker list.
                bean.video.playPercentage.add(new PlayPercentage(0, ad.video.sptrackers));
                bean.video.playPercentage.add(new PlayPercentage(0.5, ad.video.mptrackers));
                bean.video.playPercentage.add(new PlayPercentage(1d, ad.video.cptrackers));

                // ext is optional; when it is absent, video.ext and the end fields below stay
                // unset.
                if (ad.video.ext != null) {
                    bean.video.ext = new VideoExt();
                    bean.video.ext.preimgurl = ad.video.ext.preimgurl;
                    bean.video.ext.endhtml = ad.video.ext.endhtml;
                    bean.video.ext.endimgurl = ad.video.ext.endimgurl;
                    bean.video.ext.endiconurl = ad.video.ext.endiconurl;
                    bean.video.ext.endtitle = ad.video.ext.endtitle;
                    bean.video.ext.enddesc = ad.video.ext.enddesc;
                    bean.video.ext.endbuttonurl = ad.video.ext.endbuttonurl;
                    bean.video.ext.endbutton = ad.video.ext.endbutton;
                    bean.video.ext.endcomments = ad.video.ext.endcomments;
                    bean.video.ext.endrating = ad.video.ext.endrating;
                    // endtype and endhtml are copied onto the video itself as well as into ext.
                    bean.video.endtype = ad.video.ext.endtype;
                    bean.video.endhtml = ad.video.ext.endhtml;
                    // endurl takes the end button URL only when end HTML is present and non-empty.
                    if (!TextUtils.isEmpty(ad.video.ext.endhtml)) {
                        bean.video.endurl = ad.video.ext.endbuttonurl;
                    }
                }
            }


            result.add(bean);
        }
        return result;
    }
}
