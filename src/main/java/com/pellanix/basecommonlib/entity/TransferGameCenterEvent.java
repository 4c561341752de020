package com.pellanix.basecommonlib.entity;

/**
 * Asks the main screen to open a page of the game centre by its jump url.
 */
public class TransferGameCenterEvent {

    /**
     * jumpType is 0 until it is set; the receiver decides how each type opens jumpUrl.
     */
    private String jumpUrl;
    private int jumpType;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
