/*
 * Event whose two fields are set only in the constructor and read through getters; there are no
 * setters, so a posted event stays unchanged.
 */
package com.torvenix.pellanix.data.eventbus;

/**
 * 礼包红点：领取礼包后是否显示“我的礼包”红点，以及取消红点时回传的code
 */
public class GiftCountEvent {
    private boolean showRedDot;
    private String code;

    public GiftCountEvent(boolean showRedDot, String code) {
        this.showRedDot = showRedDot;
        this.code = code;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public String getCode() {
        return code;
    }
}
