/*
 * Event holding one order number, set in the constructor and read through its getter.
 */
package com.torvenix.pellanix.data.eventbus;

/**
 * VIP礼包购买成功，带八门币订单号
 */
public class VipGiftBuySuccessEvent {
    private String bmbOrderNo;

    public VipGiftBuySuccessEvent(String bmbOrderNo) {
        this.bmbOrderNo = bmbOrderNo;
    }

    public String getBmbOrderNo() {
        return bmbOrderNo;
    }
}
