package com.pellanix.basecommonlib;

import android.app.Application;

import com.torvenix.resource.Provider;

/**
 * App-wide constants and the few global values set at run time (application, access token,
 * id of the cloud archive being downloaded). H5 pages live under the API domain from the settings.
 */
public class BmConstants {

    /** Set by the Application in onCreate; the base utilities read preferences and system services through it. */
    public static Application APPLICATION;

    /** Token used by network requests; when empty the cached user token is used. */
    public static String ACCESSTOKEN = "";

    /** Id of the cloud archive being downloaded. */
    public static long DOWN_CLOUD_FILE_ID;

    /** True while the app talks to the test environment (see {@link #getCurrentNetworkUrl}). */
    public static boolean IS_TEST_ENVIRONMENT = false;

    /**
     * Read once when the class loads. Every H5 url below is built from it, so the setting must be
     * available before BmConstants is first used.
     */
    private static final String API_DOMAIN = Provider.getProperty("API_DOMAIN");

    /** Root of the H5 pages (agreements, help, shop). */
    public static final String BMBEAN_SHOPPING_URL = API_DOMAIN + "h5/";
    /**
     * These urls are fixed when the class loads and don't follow IS_TEST_ENVIRONMENT.
     */
    public static final String BMB_URL = BMBEAN_SHOPPING_URL + "bmb/index.html";
    public static final String BMB_SHOP_URL = BMBEAN_SHOPPING_URL + "bmb/shop.html";
    public static final String BMDOU_DETAIL_URL = BMBEAN_SHOPPING_URL + "bmdou/detail.html";
    public static final String CUSTOMER_SERVICE = BMBEAN_SHOPPING_URL + "help/kefu.html";
    public static final String ETIQUWTTE = BMBEAN_SHOPPING_URL + "help/etiquette.html";
    public static final String VOW_ETIQUWTTE = BMBEAN_SHOPPING_URL + "help/vow_etiquette.html";
    public static final String GUIDE_REBATES_URL = BMBEAN_SHOPPING_URL + "help/rebates.html";
    public static final String NEW_APPLY_GUILD = BMBEAN_SHOPPING_URL + "guild/apply.html";
    public static final String NEW_CHANGE_GAME_GUILD = BMBEAN_SHOPPING_URL + "guild/change_game.html";
    /**
     * Ends with "appId=", so callers append the app id directly. The test variant adds test=1
     * before it.
     */
    public static final String TRANSFER_APPLY = BMBEAN_SHOPPING_URL + "transfer/apply.html?appId=";
    public static final String TRANSFER_APPLY_TEST = BMBEAN_SHOPPING_URL + "transfer/apply.html?test=1&appId=";
    /**
     * Callers append the message id directly.
     */
    public static final String MESSAGE_DETAIL_URL = BMBEAN_SHOPPING_URL + "message/detail.html?id=";
    public static final String SHARE_SERVICE_URL = BMBEAN_SHOPPING_URL + "help/share_service.html";
    public static final String VIDEO_PROTOCOL = BMBEAN_SHOPPING_URL + "agreement/video.html";
    public static final String VIPINTR_URL = BMBEAN_SHOPPING_URL + "vip/introduce.html";
    /**
     * Same page as VIPINTR_URL under a second name.
     */
    public static final String VIP_INTRODUCE_URL = VIPINTR_URL;
    /** Jump url of the monthly-card purchase page (see PageJumpUtil). */
    public static final String PURCHASE_MONTHLY_CARD = "bm://vip.recharge";

    /** Right-hand titles of the web page action bar. */
    public static final String EARN_BEANS = "去赚豆";
    public static final String GUIDE_REBATES = "返利指南";
    public static final String STR_APPLY_GUILD = "申请入驻";
    public static final String STR_CHANGE_GAME_GUILD = "转游规则";

    /** Third-party login types. */
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_WECHAT = "wechat";
    public static final String TYPE_WEIBO = "weibo";

    /** Switch values sent by the server. */
    public static final int FLAG_ON = 1;
    /**
     * Compared with values sent by the server, so they must match what the server sends.
     */
    public static final int FLAG_APP_MOD = 2;
    /** Function flag of a privilege that can be used. */
    public static final int PRIVILEGED_STATE_USE = 1;

    /** Picks the test or the release value for the current environment. */
    public static String getCurrentNetworkUrl(String testUrl, String releaseUrl) {
        // Read on every call, so changing IS_TEST_ENVIRONMENT takes effect at once, unlike the
        // final urls above.
        return IS_TEST_ENVIRONMENT ? testUrl : releaseUrl;
    }
}
