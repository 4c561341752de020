/*
 * Builds every SDK backend URL by appending a fixed relative path to the domain from the
 * SDK_DOMAIN setting. Each getter concatenates strings and nothing more; no request is made here.
 */
package com.pelnefen.game.base.http;

import com.torvenix.resource.Provider;

/**
 * URLs of the SDK backend: ad policy and ad networks, anti-addiction, SMS login, rewards. The
 * domain comes from the settings (SDK_DOMAIN).
 */
public class SdkApi {

    /**
     * This class does not cache the domain; it fetches the value again on every URL build. Since
     * each path is appended with no separator, the configured domain must end with "/": a domain
     * ending "host/" gives "host/sdk/ad/policy", while a domain without the slash would give
     * "hostsdk/ad/policy".
     */
    public static String getDomain() {
        return Provider.getProperty("SDK_DOMAIN");
    }

    public static String getAdSettingInfoByMobile() {
        return getDomain() + "sdk/ad/policy";
    }

    public static String getAdViewAd() {
        return getDomain() + "sdk/ad/adview";
    }

    public static String getDefaultVideo() {
        return getDomain() + "sdk/ad/default_video";
    }

    public static String getIntegralWallTaskList() {
        return getDomain() + "sdk/ad/integral_wall";
    }

    public static String getHytechAd() {
        return getDomain() + "sdk/ad/hytech";
    }

    public static String getJooMobAd() {
        return getDomain() + "sdk/ad/joomob";
    }

    public static String getLightningBoxAd() {
        return getDomain() + "sdk/ad/lightning";
    }

    public static String getFangChengMiIdCard() {
        return getDomain() + "sdk/fcm/idcard";
    }

    public static String getCertification() {
        return getDomain() + "sdk/fcm/certification";
    }

    public static String getFcmConfig() {
        return getDomain() + "sdk/fcm/config";
    }

    public static String getSendCode() {
        return getDomain() + "sdk/user/sms_code";
    }

    public static String getLoginRegister() {
        return getDomain() + "sdk/user/login";
    }

    /**
     * Game reward and coin add are separate endpoints under different path roots (sdk/game and
     * sdk/coin).
     */
    public static String getGameReward() {
        return getDomain() + "sdk/game/reward";
    }

    public static String addCoin() {
        return getDomain() + "sdk/coin/add";
    }

    public static String getGameInfo() {
        return getDomain() + "sdk/game/info";
    }

    public static String getGameList() {
        return getDomain() + "sdk/game/list";
    }

    /**
     * GameStatisticManager posts its logs here, unsigned.
     */
    public static String getStatistic() {
        return getDomain() + "sdk/statistic/log";
    }
}
