package com.vallavan.lib.leto.mgc.model;

/**
 * Coin settings shared by the coin dialogs: coins per yuan, the least coins to withdraw, the
 * user's coins, and whether a third party mints the coins.
 */
public class MGCSharedModel {
    /**
     * At 10000 coins per yuan, the 3000-coin withdrawal minimum is 0.3 yuan.
     */
    public static int coinRmbRatio = 10000;
    public static int minWithdrawCoin = 3000;
    public static int myCoin = 0;
    public static boolean thirdpartyCoin = false;
}
