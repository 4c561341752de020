/*
 * Read-only serializable gift bag record with price, type, claim state, stock and code, plus
 * preformatted display strings for validity, requirements and the holiday label.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 礼包（含VIP礼包）：价格以分计，priceStr 为元；type 1 为免费领取；receive 为 1 表示已领取
 */
public class GiftBagEntity implements Serializable {
    private int id;
    private String name;
    private String introduction;
    /**
     * A long count of fen, while priceStr carries the yuan text: 600 here corresponds to 6 yuan.
     */
    private long price;
    private String priceStr;
    private int type;
    /**
     * 1 when the current user has already claimed this bag.
     */
    private int receive;
    private int totalNum;
    /**
     * Remaining stock out of totalNum; this class does not check one against the other.
     */
    private int remainNum;
    private String cdk;
    private String remark;
    private String validityStr;
    private String holidayLabel;
    private String requireStr;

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

    public int getType() {
        return type;
    }

    public int getReceive() {
        return receive;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public String getCdk() {
        return cdk;
    }

    public String getRemark() {
        return remark;
    }

    public String getValidityStr() {
        return validityStr;
    }

    public String getHolidayLabel() {
        return holidayLabel;
    }

    public String getRequireStr() {
        return requireStr;
    }
}
