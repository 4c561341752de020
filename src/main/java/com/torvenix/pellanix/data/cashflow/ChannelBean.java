package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;

public class ChannelBean implements Serializable {
    /** The channel's code ("bmb_recharge": recharging beans) and its switch ("1" on). */
    private String code;
    /**
     * switchFlag is text, so compare it with "1" as a string, not as a number.
     */
    private String switchFlag;

    public String getCode() {
        return code;
    }

    public String getSwitchFlag() {
        return switchFlag;
    }
}
