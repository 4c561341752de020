/*
 * Chooses per-app agreement page addresses and drawable resource ids by comparing the app's
 * app_name string resource with a fixed set of names. Each id or address getter first calls
 * getAppName, then tests the name against the constants one by one and returns the matching page
 * or drawable. An empty name, or a name matching none of them, gets a shared default.
 * getDrawableLogoIcon goes one step further and turns the logo id into a Drawable.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.R;

public class ChannelUtils {
    /**
     * getAppName returns this when there is no context. No getter compares against it, so it
     * always leads to the default page or drawable.
     */
    private static final String appName = "八门神器";
    private static final String appNameSY = "八门神器手游";
    private static final String appNameZS = "八门助手";
    private static final String appNamePRO = "八门神器pro";
    private static final String appNameXD = "小滴游戏";
    private static final String appNameSQ = "八门神器社区";
    private static final String appNameJSB = "八门神器极速版";

    /**
     * Builds the user agreement address under BMBEAN_SHOPPING_URL. For example, an app_name equal
     * to appNamePRO gives the base plus "agreement/proyonghu.html", while appNameXD uses the help/
     * folder like the default page.
     */
    public static String getUserAgreement(Context context) {
        String appChannel = getAppName(context);
        if (!TextUtils.isEmpty(appChannel)){
            // The constants are tested in turn and the first equal one wins.
            if (TextUtils.equals(appNameZS,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "agreement/zsyonghu.html";
            }else if (TextUtils.equals(appNameXD,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "help/xdyonghu.html";
            }else if (TextUtils.equals(appNamePRO,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "agreement/proyonghu.html";
            }else if (TextUtils.equals(appNameSY,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "agreement/syyonghu.html";
            }else if (TextUtils.equals(appNameSQ,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "agreement/sqyonghu.html";
            }else if (TextUtils.equals(appNameJSB,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "agreement/jsbyonghu.html";
            }else {
                return BmConstants.BMBEAN_SHOPPING_URL + "help/yonghu.html";
            }
        }else {
            return BmConstants.BMBEAN_SHOPPING_URL + "help/yonghu.html";
        }
    }

    /**
     * Mirrors getUserAgreement branch for branch, picking the privacy policy page instead, with
     * the same help/ and agreement/ split.
     */
    public static String getPrivacyAgreement(Context context) {
        String appChannel = getAppName(context);
        if (!TextUtils.isEmpty(appChannel)){
            if (TextUtils.equals(appNameZS,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "agreement/zspolicy.html";
            }else if (TextUtils.equals(appNameXD,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "help/xdpolicy.html";
            }else if (TextUtils.equals(appNamePRO,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "agreement/propolicy.html";
            }else if (TextUtils.equals(appNameSY,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "agreement/sypolicy.html";
            }else if (TextUtils.equals(appNameSQ,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "agreement/sqpolicy.html";
            }else if (TextUtils.equals(appNameJSB,appChannel)){
                return BmConstants.BMBEAN_SHOPPING_URL + "agreement/jsbpolicy.html";
            }else {
                return BmConstants.BMBEAN_SHOPPING_URL + "help/policy.html";
            }
        }else {
            return BmConstants.BMBEAN_SHOPPING_URL + "help/policy.html";
        }
    }

    /**
     * 按应用名称返回不同的默认加载图片
     */
    public static int getLoadDefault(Context context) {
        // Uses the same matching as the page getters but returns a drawable resource id. The plain
        // load_default_page covers empty and unknown names.
        String appChannel = getAppName(context);
        if (!TextUtils.isEmpty(appChannel)) {
            if (TextUtils.equals(appNameZS, appChannel)) {
                return R.drawable.load_default_page_zs;
            } else if (TextUtils.equals(appNameXD, appChannel)) {
                return R.drawable.load_default_page_xd;
            } else if (TextUtils.equals(appNamePRO, appChannel)) {
                return R.drawable.load_default_page_pro;
            } else if (TextUtils.equals(appNameSY, appChannel)) {
                return R.drawable.load_default_page_sy;
            } else if (TextUtils.equals(appNameSQ, appChannel)) {
                return R.drawable.load_default_page_sq;
            } else if (TextUtils.equals(appNameJSB, appChannel)) {
                return R.drawable.load_default_page_jsb;
            } else {
                return R.drawable.load_default_page;
            }
        } else {
            return R.drawable.load_default_page;
        }
    }

    public static int getLoadingLogo(Context context) {
        String appChannel = getAppName(context);
        if (!TextUtils.isEmpty(appChannel)){
            if (TextUtils.equals(appNameZS,appChannel)){
                return R.drawable.loading_logo_blue_zs;
            }else if (TextUtils.equals(appNamePRO,appChannel)){
                return R.drawable.loading_logo_blue_pro;
            }else if (TextUtils.equals(appNameSY,appChannel)){
                return R.drawable.loading_logo_blue_sy;
            }else if (TextUtils.equals(appNameSQ,appChannel)){
                return R.drawable.loading_logo_blue_sq;
            }else if (TextUtils.equals(appNameJSB,appChannel)){
                return R.drawable.loading_logo_blue_jsb;
            }else {
                // appNameXD has no branch in this method, so it lands here along with unknown
                // names and gets the plain blue logo.
                return R.drawable.loading_logo_blue;
            }
        }else {
            return R.drawable.loading_logo_blue;
        }
    }

    /**
     * 获取不同的logo
     */
    public static int getLogoIcon(Context context) {
        // The branch order differs from the other getters. This changes nothing, because the
        // constants are all distinct and comparison is exact.
        String appChannel = getAppName(context);
        if (!TextUtils.isEmpty(appChannel)){
            if (TextUtils.equals(appNameZS,appChannel)){
                return R.drawable.logo_icon_zs;
            }else if (TextUtils.equals(appNamePRO,appChannel)){
                return R.drawable.logo_icon_pro;
            }else if (TextUtils.equals(appNameXD,appChannel)){
                return R.drawable.logo_icon_xd;
            }else if (TextUtils.equals(appNameSY,appChannel)){
                return R.drawable.logo_icon_sy;
            }else if (TextUtils.equals(appNameSQ,appChannel)){
                return R.drawable.logo_icon_sq;
            }else if (TextUtils.equals(appNameJSB,appChannel)){
                return R.drawable.logo_icon_jsb;
            }else {
                return R.drawable.logo_icon;
            }
        }else {
            return R.drawable.logo_icon;
        }
    }

    public static Drawable getDrawableLogoIcon(Context content) {
        // A null context yields null rather than the default logo. Otherwise the id from
        // getLogoIcon is resolved against the context's theme.
        if (content != null){
            return ResourcesCompat.getDrawable(content.getResources(), ChannelUtils.getLogoIcon(content), content.getTheme());
        }else {
            return null;
        }
    }

    public static String getAppName(Context context) {
        if (context != null){
            // Reads the app_name string resource. The getters compare it with TextUtils.equals, so
            // it must match a constant character for character to reach a specific branch.
            return context.getString(R.string.app_name);
        }else {
            return appName;
        }
    }

}
