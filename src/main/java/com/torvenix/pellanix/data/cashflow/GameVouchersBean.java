/*
 * Read-only voucher data for one game: the exclusive voucher rows and the activity text.
 */
package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;
import java.util.List;

public class GameVouchersBean implements Serializable {
    /** 本游戏的专享券 */
    private List<AppExclusivesBean> appExclusives;
    /** 活动说明（html） */
    private String activityContent;

    /**
     * Null when the data has no list.
     */
    public List<AppExclusivesBean> getAppExclusives() {
        return appExclusives;
    }

    public String getActivityContent() {
        return activityContent;
    }
}
