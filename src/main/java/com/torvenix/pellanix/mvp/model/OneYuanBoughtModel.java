/*
 * Loads the one-yuan gift bag offer by passing the map unchanged to the shared app-detail module.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.OneYuanGiftBagEntity;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.OneYuanBoughtContract;

import io.reactivex.Observable;

import java.util.Map;

public class OneYuanBoughtModel implements OneYuanBoughtContract.Model {
    @Override
    public Observable<DataObject<OneYuanGiftBagEntity>> getOneYuanGiftBag(Map<String, Object> objectMap) {
        // Returned as an Observable, so the caller subscribes with an Observer, not a Subscriber.
        return BmAppDetailModule.getInstance().getOneYuanGiftBag(objectMap);
    }
}
