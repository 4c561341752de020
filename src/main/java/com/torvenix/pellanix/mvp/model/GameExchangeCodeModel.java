/*
 * Backs the game exchange code contract by forwarding each params map unchanged to
 * BmTaskCenterModule: getAppColumnList goes to getCommonList and receiveGiftBag to receiveGiftBag,
 * both returning Observables.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.GiftInfoEntity;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.contract.GameExchangeCodeContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class GameExchangeCodeModel implements GameExchangeCodeContract.Model {

    @Override
    public Observable<DataObject<List<AppInfoEntity>>> getAppColumnList(Map<String, Object> params) {
        // Shares getCommonList with the home recommend lists, so only the params distinguish this
        // request from those.
        return BmTaskCenterModule.getInstance().getCommonList(params);
    }

    @Override
    public Observable<DataObject<GiftInfoEntity>> receiveGiftBag(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().receiveGiftBag(params);
    }
}
