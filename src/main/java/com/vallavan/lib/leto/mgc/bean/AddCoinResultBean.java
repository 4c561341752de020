package com.vallavan.lib.leto.mgc.bean;

/**
 * Answer of the add-coin API: the coins added and the user's coins after.
 */
public class AddCoinResultBean {
    /**
     * CustomVideoCoinDialog shows add_coins as the coins granted.
     */
    private int add_coins;
    private int coins;

    public int getAdd_coins() {
        return add_coins;
    }

    public void setAdd_coins(int add_coins) {
        this.add_coins = add_coins;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
