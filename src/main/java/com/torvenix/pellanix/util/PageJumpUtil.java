package com.torvenix.pellanix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;

import java.util.Map;

/**
 * Opens the screen a server jump url names.
 * <ul>
 * <li>"bm://&lt;page&gt;?k=v&amp;..." opens an app screen; the query values go into the extras as strings.</li>
 * <li>A web url opens by the bundle's jumpType: 3 in another app, 4 in the web screen with the user's ids
 * (the page address is asked for by the web screen), anything else in the web screen as it is.</li>
 * </ul>
 */
public class PageJumpUtil {

    /**
     * Screens are named by string, so renaming or moving one breaks its jump only at run time,
     * where start shows the no-page toast.
     */
    private static final String PKG = "com.torvenix.pellanix.mvp.ui.activity.";
    static final String WEB = PKG + "BmWebViewActivity";
    static final String APP_DETAIL = PKG + "appdetail.BmAppDetailActivity";
    static final String GM_DETAIL = PKG + "appgmdetail.BmAppGmDetailActivity";
    static final String SHARE_DETAIL = PKG + "appsharedetail.BmAppShareDetailActivity";
    static final String VIP_CENTER = PKG + "user.VipCenterActivity";
    static final String RECHARGE = PKG + "user.BmRechargeActivity";
    static final String CLASSIFICATION = PKG + "homepage.ThreeLevelClassificationActivity";
    static final String MAIN = PKG + "MainActivity";

    /** Screen class of a "bm://" page, or null when the page is unknown. */
    static String pageClass(String page) {
        switch (page) {
            case "app.details":
                return APP_DETAIL;
            case "gm.details":
                return GM_DETAIL;
            case "shareapp.details":
                return SHARE_DETAIL;
            case "vip.privilege.open":
            case "vip.center":
                return VIP_CENTER;
            case "vip.recharge":
                return RECHARGE;
            case "three.level":
                return CLASSIFICATION;
            case "bbs.home":
                return MAIN;
            default:
                return null;
        }
    }

    /** Builds the intent for a jump url, or null when there is nowhere to go. */
    static Intent buildIntent(Context context, String jumpUrl, Bundle bundle) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return null;
        }
        // The bundle is copied so the extras added below leave the caller's bundle unchanged.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        Intent intent = new Intent();
        if (jumpUrl.startsWith("bm://")) {
            Uri uri = Uri.parse(jumpUrl);
            // A url without a host becomes an empty page name, which has no screen. A switch on a
            // null string would throw.
            String page = uri.getHost() == null ? "" : uri.getHost();
            String cls = pageClass(page);
            if (cls == null) {
                return null;
            }
            for (String name : uri.getQueryParameterNames()) {
                extras.putString(name, uri.getQueryParameter(name));
            }
            if ("bbs.home".equals(page)) {
                extras.putString("page", page);
            }
            intent.setClassName(context, cls);
        } else {
            int jumpType = extras.getInt("jumpType", -1);
            if (jumpType == 3) {
                // The external-app intent carries none of the bundle's extras.
                return new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
            }
            intent.setClassName(context, WEB);
            if (jumpType == 4) {
                SystemUserCache user = SystemUserCache.getSystemUserCache();
                extras.putString("userId_url", jumpUrl);
                extras.putLong("out_id", user.id);
                extras.putString("username", user.userName);
            } else {
                extras.putString("url", jumpUrl);
            }
        }
        intent.putExtras(extras);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // startActivity from a non-Activity context throws without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An intent with no matching screen shows the same toast as an unknown page instead of
        // crashing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BMToast.show(context, "无此跳转页面");
        }
    }

    public static void jumpToPage(Context context, String jumpUrl, Bundle bundle) {
        // A null context or an empty url returns quietly, with no toast.
        if (context == null || TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        Intent intent = buildIntent(context, jumpUrl, bundle);
        if (intent == null) {
            BMToast.show(context, "无此跳转页面");
            return;
        }
        start(context, intent);
    }

    /** Opens a web page; type 1 adds the public parameters to the address. */
    public static void goWebView(Context context, String url, int type, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, WEB);
        intent.putExtra("url", type == 1 ? setParameterSplicing(context, url) : url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        start(context, intent);
    }

    /** Opens an H5 game: the web screen asks for its address with the app id and the user. */
    public static void goToPlayingWebView(Context context, String url, long appId, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, WEB);
        intent.putExtra("userId_url", url);
        intent.putExtra("out_id", appId);
        intent.putExtra("username", SystemUserCache.getSystemUserCache().userName);
        intent.putExtra("jumpType", 4);
        intent.putExtra("title", title);
        start(context, intent);
    }

    /** Opens a ranking list: the list page with the code from the jump url and the chosen list. */
    public static void selling(Context context, String jumpUrl, String title, String selectSelling) {
        if (context == null || TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        Uri uri = Uri.parse(jumpUrl);
        // getQueryParameter throws on opaque uris such as "mailto:x", so those pass a null code.
        String code = uri.isHierarchical() ? uri.getQueryParameter("code") : null;
        Intent intent = new Intent();
        intent.setClassName(context, CLASSIFICATION);
        intent.putExtra("title", title);
        intent.putExtra("code", code);
        intent.putExtra("selectSelling", selectSelling);
        start(context, intent);
    }

    /** Opens the rebate application page of a gift record. */
    public static void applyRebateWebview(Context context, int type, int id, int appId) {
        // Type 1 appends the public parameters after these three, e.g. "...?type=2&id=5&appId=9"
        // followed by the public parameters.
        String url = BmConstants.BMBEAN_SHOPPING_URL + "rebate/apply.html?type=" + type + "&id=" + id + "&appId=" + appId;
        goWebView(context, url, 1, "申请返利");
    }

    /**
     * The url with the user's public parameters appended (token, user id, platform, version,
     * channel), so an H5 page knows who opens it.
     */
    public static String setParameterSplicing(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> e : MD5Util.getPublicParams(context).entrySet()) {
            // appendQueryParameter adds rather than replaces, so a key already in the url appears
            // twice. A null value is sent as the text "null".
            builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return builder.build().toString();
    }
}
