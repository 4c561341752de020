/*
 * Read-only serializable holder of a game's customer-service QQ contact and player QQ group, all
 * kept as strings.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 游戏分类信息中的客服QQ与玩家群
 */
public class CategoryEntity implements Serializable {
    /**
     * A string code whose values are not defined in this class.
     */
    private String customerQqType;
    private String customerServiceQq;
    private String customerQqUrl;
    private String playerQqGroup;
    /**
     * The key for the group whose number is in playerQqGroup.
     */
    private String playerQqGroupKey;

    public String getCustomerQqType() {
        return customerQqType;
    }

    public String getCustomerServiceQq() {
        return customerServiceQq;
    }

    public String getCustomerQqUrl() {
        return customerQqUrl;
    }

    public String getPlayerQqGroup() {
        return playerQqGroup;
    }

    public String getPlayerQqGroupKey() {
        return playerQqGroupKey;
    }
}
