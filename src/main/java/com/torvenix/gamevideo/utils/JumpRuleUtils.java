package com.torvenix.gamevideo.utils;

import com.pellanix.basecommonlib.utils.SPUtils;

/**
 * Keeps the page an app was downloaded from (its jump url) by package name, so the download
 * notice can lead back to it. The same store as SPUtils.putJumpUrl.
 */
public class JumpRuleUtils {

    /**
     * putJumpUrl and saveJumpUrl do the same thing.
     */
    public static void putJumpUrl(String packageName, String jumpUrl) {
        SPUtils.putJumpUrl(packageName, jumpUrl);
    }

    public static void saveJumpUrl(String packageName, String jumpUrl) {
        SPUtils.putJumpUrl(packageName, jumpUrl);
    }

    /**
     * Rules share the url store. For one package, the last url or rule written wins.
     */
    public static void putJumpRule(String packageName, String jumpRule) {
        SPUtils.putJumpUrl(packageName, jumpRule);
    }

    public static void saveJumpRule(String packageName, String jumpRule) {
        SPUtils.putJumpUrl(packageName, jumpRule);
    }
}
