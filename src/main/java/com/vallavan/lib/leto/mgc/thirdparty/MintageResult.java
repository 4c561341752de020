package com.vallavan.lib.leto.mgc.thirdparty;

/**
 * The provider's answer: errCode 0 and the coins granted, or an error.
 */
public class MintageResult {
    private int errCode;
    private String errMsg;
    private int coin;

    public MintageResult(int errCode, String errMsg, int coin) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.coin = coin;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getCoin() {
        return coin;
    }
}
