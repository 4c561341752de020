package com.torvenix.pellanix.data.model.userinfo;

import java.io.Serializable;

/**
 * 用户是否满足VIP礼包领取条件：condition 为 0 表示不满足，text 为提示
 */
public class BmUserVipStatusInfo implements Serializable {
    private int condition;
    private String text;

    public int getCondition() {
        return condition;
    }

    public String getText() {
        return text;
    }
}
