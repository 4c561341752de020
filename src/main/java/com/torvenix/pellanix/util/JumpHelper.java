/*
 * Routes home page taps to the right screen. Calls with a jump url go through
 * PageJumpUtil.jumpToPage, with a bundle carrying the title, the jump type and an optional data id
 * and filter. A call with only an app id opens the app detail screen directly. Many public methods
 * are plain aliases of jumpTo, jumpByType or the more-link bundle.
 */
package com.torvenix.pellanix.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;

/**
 * 首页各模块的跳转：带跳转地址的交给 PageJumpUtil（附上标题、跳转方式、数据 id 和筛选条件），
 * 只有应用 id 的打开应用详情。
 */
public class JumpHelper {

    /**
     * The title is stored under both name and title; dataId and filter are left out when null
     * rather than stored as null.
     */
    private static Bundle bundle(int jumpType, String title, String dataId, String filter) {
        Bundle bundle = new Bundle();
        bundle.putInt("jumpType", jumpType);
        bundle.putString("name", title);
        bundle.putString("title", title);
        if (dataId != null) {
            bundle.putString("dataId", dataId);
        }
        if (filter != null) {
            bundle.putString("filter", filter);
        }
        return bundle;
    }

    /** 应用：有跳转地址按地址，否则按应用 id 打开详情页 */
    public static void jumpTo(Context context, String jumpUrl, String appId) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            // Type -1 is neither 3 nor 4, so PageJumpUtil opens a web url as it is in the web
            // screen.
            Bundle bundle = bundle(-1, "", null, null);
            bundle.putString("appId", appId);
            PageJumpUtil.jumpToPage(context, jumpUrl, bundle);
        } else if (!TextUtils.isEmpty(appId)) {
            Intent intent = new Intent(context, BmAppDetailActivity.class);
            intent.putExtra("appId", appId);
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void jump(Context context, String jumpUrl, String appId) {
        jumpTo(context, jumpUrl, appId);
    }

    public static void jumpAppDetail(Context context, String jumpUrl, String appId) {
        jumpTo(context, jumpUrl, appId);
    }

    /** 第二个参数为应用 id 的调用同 jumpTo；其余按地址打开，标题为该字符串 */
    public static void jumpByUrl(Context context, String jumpUrl, String appIdOrTitle) {
        // A digits-only second argument, e.g. 1024, is taken as an app id, and any other text,
        // e.g. a page name, as the title. Since isDigitsOnly is true for an empty string, a null
        // or empty argument also goes to jumpTo.
        if (TextUtils.isEmpty(jumpUrl) || TextUtils.isDigitsOnly(appIdOrTitle == null ? "" : appIdOrTitle)) {
            jumpTo(context, jumpUrl, appIdOrTitle);
        } else {
            PageJumpUtil.jumpToPage(context, jumpUrl, bundle(-1, appIdOrTitle, null, null));
        }
    }

    public static void jumpByType(Context context, String jumpUrl, int jumpType, String title) {
        // jumpType is passed on, so 3 opens the url in another app and 4 opens the web screen with
        // the user's ids.
        PageJumpUtil.jumpToPage(context, jumpUrl, bundle(jumpType, title, null, null));
    }

    public static void jumpUrl(Context context, String jumpUrl, int jumpType, String title) {
        jumpByType(context, jumpUrl, jumpType, title);
    }

    /** 模块标题的“更多” */
    public static void jumpToMore(Context context, String jumpUrl, String title, String dataId, String filter) {
        PageJumpUtil.jumpToPage(context, jumpUrl, bundle(-1, title, dataId, filter));
    }

    public static void jumpPage(Context context, String jumpUrl, String title, String dataId, String filter) {
        PageJumpUtil.jumpToPage(context, jumpUrl, bundle(-1, title, dataId, filter));
    }

    public static void jumpWithFilter(Context context, String jumpUrl, String title, String dataId, String filter) {
        PageJumpUtil.jumpToPage(context, jumpUrl, bundle(-1, title, dataId, filter));
    }

    /** 专题：附上专题的描述、背景图和 id */
    public static void jumpToSpecial(Context context, String jumpUrl, String dataId, String filter, String title,
                                     String describe, String backgroundUrl, String id) {
        Bundle bundle = bundle(-1, title, dataId, filter);
        bundle.putString("describe", describe);
        bundle.putString("backgroundUrl", backgroundUrl);
        bundle.putString("id", id);
        PageJumpUtil.jumpToPage(context, jumpUrl, bundle);
    }
}
