package com.vallavan.lib.leto.mgc.bean;

/**
 * The user's coins: in all and granted today.
 */
public class GetUserCoinResultBean {
    private int coins;
    private int today_coins;

    public int getCoins() {
        return coins;
    }

    public int getToday_coins() {
        return today_coins;
    }
}
