package com.torvenix.pellanix.data.model.userinfo;

/**
 * Whether the user may take a VIP gift: condition 0 or 1 (see the gift screen) and a text to show.
 */
public class BmUserVipStatusInfo {

    private int condition;
    /**
     * Show this text as it is, but decide on condition, not on it.
     */
    private String text;

    public int getCondition() {
        return condition;
    }

    public String getText() {
        return text;
    }
}
