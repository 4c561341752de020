/*
 * Forwards app search to the BmAppDetailModule singleton with the params unchanged and returns its
 * Flowable of a DataObject-wrapped app list as is.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.AppSearchContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class AppSearchModel implements AppSearchContract.Model {
    @Override
    public Flowable<DataObject<List<AppInfoEntity>>> searchApps(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().searchApps(params);
    }
}
