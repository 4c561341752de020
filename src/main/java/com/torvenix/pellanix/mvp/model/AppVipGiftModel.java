/*
 * Serves the VIP gift model: vipBagList passes the caller's params map unchanged to
 * BmTaskCenterModule.getInstance().vipBagList and returns its Observable of AppVipGiftEntity,
 * holding no state of its own.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppVipGiftEntity;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mvp.contract.AppVipGiftContract;

import io.reactivex.Observable;

import java.util.Map;

public class AppVipGiftModel implements AppVipGiftContract.Model {
    @Override
    public Observable<DataObject<AppVipGiftEntity>> vipBagList(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().vipBagList(params);
    }
}
