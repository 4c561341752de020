package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.contract.AppColumnListContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * The column list is the task center's generic app list named by dataId (as GameExchangeCodeModel uses it).
 */
public class AppColumnListModel implements AppColumnListContract.Model {
    @Override
    public Observable<DataObject<List<AppInfoEntity>>> getAppColumnList(Map<String, Object> paramsMap) {
        // Returns an Observable, not a Flowable. The list is whichever one dataId in paramsMap
        // names.
        return BmTaskCenterModule.getInstance().getCommonList(paramsMap);
    }
}
