/*
 * MVP contract for the gift-bag tab on a game's detail page. The presenter passes a parameter map
 * to the model's Flowable, unwraps GiftBagCountEntity from the DataObject and hands it to the
 * view's bagCount.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.GiftBagCountEntity;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * description: 游戏详情礼包Tab
 */

public interface AppGiftTabContract {

    interface Presenter {
        /**
         * 获取礼包数量
         */
        void bagCount(Map<String, Object> map);
    }

    interface View  {
        /**
         * 获取礼包数量
         */
        void bagCount(GiftBagCountEntity giftBagCountEntity);
    }

    interface Model {
        /**
         * 获取礼包数量
         */
        Flowable<DataObject<GiftBagCountEntity>> bagCount(Map<String, Object> map);
    }

}
