/*
 * Model for the zero-yuan tab that forwards the parameter map to the task-center module's
 * getZeroYuanTabStatus and returns its Observable, leaving subscription and threading to the
 * caller.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.home.ZeroYuanTabStatus;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.contract.ZeroYuanTabContract;

import io.reactivex.Observable;

import java.util.Map;

public class ZeroYuanTabModel implements ZeroYuanTabContract.Model {

    @Override
    public Observable<DataObject<ZeroYuanTabStatus>> getTabStatus(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().getZeroYuanTabStatus(params);
    }
}
