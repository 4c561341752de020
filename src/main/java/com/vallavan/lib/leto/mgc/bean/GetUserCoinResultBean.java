package com.vallavan.lib.leto.mgc.bean;

/**
 * Answer of the user-coin API: the user's coins and today's coins.
 */
public class GetUserCoinResultBean {
    /**
     * Both counts stay 0 until set.
     */
    private int coins;
    private int today_coins;

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getToday_coins() {
        return today_coins;
    }

    public void setToday_coins(int today_coins) {
        this.today_coins = today_coins;
    }
}
