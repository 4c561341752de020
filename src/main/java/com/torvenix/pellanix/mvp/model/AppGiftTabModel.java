/*
 * Serves the gift tab model: bagCount passes the caller's map unchanged to
 * BmTaskCenterModule.getInstance().bagCount and returns its Flowable of GiftBagCountEntity,
 * holding no state of its own.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.GiftBagCountEntity;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.contract.AppGiftTabContract;

import io.reactivex.Flowable;

import java.util.Map;

public class AppGiftTabModel implements AppGiftTabContract.Model {
    @Override
    public Flowable<DataObject<GiftBagCountEntity>> bagCount(Map<String, Object> map) {
        return BmTaskCenterModule.getInstance().bagCount(map);
    }
}
