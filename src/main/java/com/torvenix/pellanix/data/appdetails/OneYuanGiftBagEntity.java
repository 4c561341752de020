/*
 * Read-only serializable record of a purchased gift bag. appInfo links it to its game, and the end
 * of validity arrives as preformatted text.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 1元购买的礼包：所属游戏、礼包内容与礼包码
 */
public class OneYuanGiftBagEntity implements Serializable {
    private AppInfoEntity appInfo;
    private String name;
    private String introduction;
    private String validEndTimeStr;
    private String remark;
    /**
     * The code the buyer redeems; it stays null when never set.
     */
    private String cdk;

    public AppInfoEntity getAppInfo() {
        return appInfo;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getValidEndTimeStr() {
        return validEndTimeStr;
    }

    public String getRemark() {
        return remark;
    }

    public String getCdk() {
        return cdk;
    }
}
