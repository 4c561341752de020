/*
 * Pairs an int receive value, 0 by default, with a list of GiftBagEntity items; unlike its sibling
 * entities it is not Serializable, and its setter stores the given list reference directly.
 */
package com.torvenix.pellanix.data.appdetails;

import java.util.List;

public class AppVipGiftEntity {

    private int receive;
    private List<GiftBagEntity> vipGiftBagVoList;

    public List<GiftBagEntity> getVipGiftBagVoList() {
        return vipGiftBagVoList;
    }

    public void setVipGiftBagVoList(List<GiftBagEntity> vipGiftBagVoList) {
        this.vipGiftBagVoList = vipGiftBagVoList;
    }

    public int  getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

}
