package com.vallavan.lib.leto.mgc.thirdparty;

/**
 * How a third-party coin grant went: error code (0 is success), message and coins granted.
 */
public class MintageResult {
    /**
     * Unset fields stay 0 and null, so an untouched result reads as a success granting 0 coins.
     */
    private int errCode;
    private String errMsg;
    private int coin;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
