package com.pelnefen.game.base.be.bean.mgc;

import android.content.Context;

import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.BaseAppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad in the SDK's own form, whatever network served it: texts, images, the click target
 * (adActionType 2 = download an app), the networks' report URLs, and the video when there is one.
 */
public class MgcAdBean {
    public String adId;
    public int adType;
    /**
     * Only 2 means the click downloads an app, which the dapp fields and download trackers then
     * describe.
     */
    public int adActionType;
    public String adTitle;
    public String adSubtitle;
    public String adTextContent;
    public String adIcon;
    public String adIconUrl;
    public String adLogo;
    public String adActionIconUrl;
    public List<String> adPictureUrls;
    public String adHtmlContent;
    public String posId;
    public String appId;
    public String platform;
    public int finalAdFrom;

    public String clickUrl;
    public String alternateClickUrl;
    public String deeplinkUrl;
    public String lastResortClickUrl;

    public String dappName;
    public String dappIconUrl;
    public String dappPkgName;
    public long dappSize;

    /** Impression trackers by the delay (s, as text) after which they fire; "0" = at once. */
    public Map<String, List<String>> exposeReportUrls = new HashMap<>();
    public List<String> clickReportUrls;
    public List<String> dappStartDownloadReportUrls;
    public List<String> dappDownloadedReportUrls;
    public List<String> dappStartInstallReportUrls;
    public List<String> dappInstalledReportUrls;
    public List<String> dappOpenedReportUrls;
    public List<String> dappDeepLinkReportUrls;
    public List<String> landingPageShowReportUrls;
    public List<String> landingPageCloseReportUrls;
    public List<String> landingPageClickReportUrls;

    public VideoBean video;
    /**
     * Booleans default to false when unset.
     */
    public boolean enableClickVideoPlaying;
    public boolean hideVideoBottom;

    public int width;
    public int height;
    public long loadTime;

    /** The SDK backend's own expose/click dots for this ad, made by buildMgcReportUrl. */
    public String mgcExposeReportUrl;
    public String mgcClickReportUrl;

    /** Makes the SDK backend's expose and click dot URLs for this ad shown in a game. */
    public void buildMgcReportUrl(Context context, String gameId, int configId, int adFrom) {
        String query = "?ad_id=" + adId + "&platform=" + platform + "&pos_id=" + posId + "&game_id=" + gameId
                + "&config_id=" + configId + "&ad_from=" + adFrom
                + "&channel_id=" + BaseAppUtil.getChannelID(context) + "&user_id=" + LoginManager.getUserId(context);
        // The domain must end with "/", because the path is appended straight after it.
        mgcExposeReportUrl = SdkApi.getDomain() + "sdk/ad/dot/expose" + query;
        mgcClickReportUrl = SdkApi.getDomain() + "sdk/ad/dot/click" + query;
    }
}
