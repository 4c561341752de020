/*
 * Backs the game detail page: app info without periphery data, the periphery info separately,
 * collecting and uncollecting the game, and share info, each from the BmAppDetailModule singleton
 * fetched per call; the model keeps no state.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.PeripheralInformationEntity;
import com.torvenix.pellanix.data.model.task.BmShareInfo;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.BmAppDetailContract;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * Forwards the detail page's requests to BmAppDetailModule, params unchanged.
 */
public class BmAppDetailModel implements BmAppDetailContract.Model {
    @Override
    public Flowable<DataObject<AppInfoEntity>> appDetailsNoPeriphery(Map<String, Object> params) {
        // Detail without periphery; the periphery data is a separate request through surroundInfo.
        return BmAppDetailModule.getInstance().appDetailsNoPeriphery(params);
    }

    @Override
    public Flowable<DataObject<PeripheralInformationEntity>> surroundInfo(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().surroundInfo(params);
    }

    @Override
    public Flowable<DataObject> collect(Map<String, Object> params) {
        // Collect and cancelCollect return an untyped DataObject; no payload type is declared.
        return BmAppDetailModule.getInstance().collect(params);
    }

    @Override
    public Flowable<DataObject> cancelCollect(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().cancelCollect(params);
    }

    @Override
    public Flowable<DataObject<BmShareInfo>> getShareInfo(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().getShareInfo(params);
    }
}
