/*
 * Serializable welfare description: coupon text, a list of RewardEntity items, and an optional
 * gift bag with its own text and goods, all read through getters.
 */
package com.torvenix.pellanix.data.model.userinfo;

import com.torvenix.pellanix.data.cashflow.RewardEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 新人福利：优惠券说明、奖励列表，以及可能存在的礼包（充值卡）
 */
public class BmNewUserWelfare implements Serializable {
    private String commonContent;
    private List<RewardEntity> reward;
    private String giftBagContent;
    /**
     * May be null when no gift bag exists, so check it before reading its icon or name.
     */
    private GiftBagGoods giftBagGoods;

    public String getCommonContent() {
        return commonContent;
    }

    public List<RewardEntity> getReward() {
        return reward;
    }

    public String getGiftBagContent() {
        return giftBagContent;
    }

    public GiftBagGoods getGiftBagGoods() {
        return giftBagGoods;
    }

    /** 礼包商品：图标与名称 */
    public static class GiftBagGoods implements Serializable {
        private String icon;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
