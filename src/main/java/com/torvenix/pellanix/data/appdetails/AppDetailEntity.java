/*
 * Read-only serializable holder of a game's detail texts and int flags. There are no setters, so
 * values come from whatever fills the fields.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 游戏详情：简介、特色、推荐语、返利说明与运行要求（1 表示是）
 */
public class AppDetailEntity implements Serializable {
    private String content;
    private String introduction;
    private String features;
    private String recommend;
    private String rechargeRebate;
    /**
     * Kept as text, not as a number.
     */
    private String highestRebate;
    /**
     * This field and every int field below are flags where 1 means yes. A field that was never set
     * stays at the default 0.
     */
    private int existAutoRebated;
    private int existRechargeRebated;
    private int needGoogleFramework;
    private int needSixtyFourSign;
    private int supportCloudArchive;

    public String getContent() {
        return content;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getFeatures() {
        return features;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRechargeRebate() {
        return rechargeRebate;
    }

    public String getHighestRebate() {
        return highestRebate;
    }

    public int getExistAutoRebated() {
        return existAutoRebated;
    }

    public int getExistRechargeRebated() {
        return existRechargeRebated;
    }

    public int getNeedGoogleFramework() {
        return needGoogleFramework;
    }

    public int getNeedSixtyFourSign() {
        return needSixtyFourSign;
    }

    public int getSupportCloudArchive() {
        return supportCloudArchive;
    }
}
