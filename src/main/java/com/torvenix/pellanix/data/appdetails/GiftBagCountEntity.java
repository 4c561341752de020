/*
 * Holds three separate int counts, general, recharge and VIP, each 0 until set. No total is
 * derived, so a caller wanting one adds them, e.g. 2 + 1 + 3 = 6.
 */
package com.torvenix.pellanix.data.appdetails;

public class GiftBagCountEntity {

    private int generalCount;
    private int rechargeCount;
    private int vipCount;

    public int getGeneralCount() {
        return generalCount;
    }

    public void setGeneralCount(int generalCount) {
        this.generalCount = generalCount;
    }

    public int getRechargeCount() {
        return rechargeCount;
    }

    public void setRechargeCount(int rechargeCount) {
        this.rechargeCount = rechargeCount;
    }

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }
}
