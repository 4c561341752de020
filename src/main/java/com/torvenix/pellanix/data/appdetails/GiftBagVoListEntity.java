/*
 * Mutable pair of a gift bag and the current user's code. This cdk is stored separately from the
 * bag's own cdk field.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 礼包列表项：礼包本身，和当前用户已领到的礼包码（未领取时为空）
 */
public class GiftBagVoListEntity implements Serializable {
    private GiftBagEntity giftBag;
    private String cdk;

    public GiftBagEntity getGiftBag() {
        return giftBag;
    }

    public void setGiftBag(GiftBagEntity giftBag) {
        this.giftBag = giftBag;
    }

    public String getCdk() {
        return cdk;
    }

    public void setCdk(String cdk) {
        this.cdk = cdk;
    }
}
