package com.vallavan.lib.leto.mgc.bean;

/**
 * Answer to a coin grant: the coins added and the user's coins now.
 */
public class AddCoinResultBean {
    private int add_coins;
    private int coins;

    public int getAdd_coins() {
        return add_coins;
    }

    public int getCoins() {
        return coins;
    }
}
