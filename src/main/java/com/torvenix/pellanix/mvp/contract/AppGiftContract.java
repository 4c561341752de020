package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.data.appdetails.RechargeGiftListBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 礼包：游戏礼包列表、我的礼包（可领取/已领取）、领取礼包
 */
public interface AppGiftContract {

    /**
     * The View has no callback of its own for myGiftBags, and the Model gives myGiftBags the same
     * GiftBagVoListEntity list type as giftBagList.
     */
    interface View {
        /** null on failure */
        void giftBagList(List<GiftBagVoListEntity> list);

        /** received is the bag with its code when success; msg is the server's message otherwise */
        void receiveGiftBag(int position, boolean success, GiftBagVoListEntity received, String msg);

        /** 充值礼包列表; null on failure */
        default void rechargeGiftList(List<RechargeGiftListBean> list) {
        }
    }

    interface Presenter {
        void giftBagList(Map<String, Object> params);

        /** params carry type 0 (can receive) or 1 (received) */
        void myGiftBags(Map<String, Object> params);

        /**
         * position is never passed to the Model. It only ties the result in View.receiveGiftBag
         * back to a row.
         */
        void receiveGiftBag(int position, Map<String, Object> params);

        void rechargeGiftList(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<GiftBagVoListEntity>>> giftBagList(Map<String, Object> params);

        Flowable<DataObject<List<GiftBagVoListEntity>>> myGiftBags(Map<String, Object> params);

        /**
         * Returns a single bag, not a list: the one just received, with its code.
         */
        Flowable<DataObject<GiftBagVoListEntity>> receiveGiftBag(Map<String, Object> params);

        Flowable<DataObject<List<RechargeGiftListBean>>> rechargeGiftList(Map<String, Object> params);
    }
}
