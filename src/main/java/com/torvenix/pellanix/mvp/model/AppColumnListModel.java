package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.AppColumnListContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class AppColumnListModel implements AppColumnListContract.Model {
    @Override
    public Observable<DataObject<List<AppInfoEntity>>> getAppColumnList(Map<String, Object> paramsMap) {
        return BmAppDetailModule.getInstance().getAppColumnList(paramsMap);
    }
}
