package com.vallavan.lib.leto.mgc.model;

/**
 * Coin settings and state shared by the coin dialogs: coins per yuan, the least coins that can be
 * withdrawn, the user's coins, and whether the host's coin provider is used.
 */
public class MGCSharedModel {
    public static int coinRmbRatio = 10000;
    public static int minWithdrawCoin = 3000;
    public static int myCoin;
    public static boolean thirdpartyCoin;
}
