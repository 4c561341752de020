/*
 * Read-only record of one VIP gift bag: its identity, price, claim condition and state, remaining
 * stock and redeemed code, with getters only.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * VIP礼包
 */
public class VipGiftBagEntity implements Serializable {
    private int id;
    private String name;
    private String introduction;
    /**
     * The price is a long numeric amount beside priceStr, which holds the text to show; nothing
     * here ties the two together.
     */
    private long price;
    private String priceStr;
    private int condition;
    private String text;
    private int receiveStatus;
    private int status;
    private int type;
    /**
     * Remaining stock; it reads 0 when absent, which cannot be told apart from none left.
     */
    private int remainNum;
    /**
     * The redeemed code; it stays null until the data carries one.
     */
    private String cdk;
    private String validEndTimeStr;
    private String remark;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public long getPrice() {
        return price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public int getCondition() {
        return condition;
    }

    public String getText() {
        return text;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public String getCdk() {
        return cdk;
    }

    public String getValidEndTimeStr() {
        return validEndTimeStr;
    }

    public String getRemark() {
        return remark;
    }
}
