package com.torvenix.pellanix.data.model.rebate;

import java.io.Serializable;

/**
 * A rebate gift handed out to the user: the activity it came from, its code and when it was given.
 */
public class RebateGiftCodeBean implements Serializable {

    private String actTitle;
    private String cardNo;
    /**
     * Kept as the answer's text; nothing here parses or formats it as a date.
     */
    private String orderTime;

    public String getActTitle() {
        return actTitle;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
