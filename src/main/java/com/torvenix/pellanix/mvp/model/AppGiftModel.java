/*
 * Forwards the game's gift requests (all gift bags, the user's own bags, claiming one bag and
 * recharge gifts) to the BmAppDetailModule singleton, params unchanged, adding no state or logic
 * of its own.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.GiftBagVoListEntity;
import com.torvenix.pellanix.data.appdetails.RechargeGiftListBean;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.AppGiftContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class AppGiftModel implements AppGiftContract.Model {
    @Override
    public Flowable<DataObject<List<GiftBagVoListEntity>>> giftBagList(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().giftBagList(params);
    }

    @Override
    public Flowable<DataObject<List<GiftBagVoListEntity>>> myGiftBags(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().myGiftBags(params);
    }

    @Override
    public Flowable<DataObject<GiftBagVoListEntity>> receiveGiftBag(Map<String, Object> params) {
        // Yields a single GiftBagVoListEntity rather than the list the two listing calls return.
        return BmAppDetailModule.getInstance().receiveGiftBag(params);
    }

    @Override
    public Flowable<DataObject<List<RechargeGiftListBean>>> rechargeGiftList(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().rechargeGiftList(params);
    }
}
