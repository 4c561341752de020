/*
 * Fetches the tradeable commodities shown on a detail page by passing the parameters unchanged to
 * the shared app-detail module.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.trade.TradeCommodityBean;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.DetailTransactionContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class DetailTransactionModel implements DetailTransactionContract.Model {
    @Override
    public Flowable<DataObject<List<TradeCommodityBean>>> tradeCommodities(Map<String, Object> params) {
        // The Flowable is lazy, so the request runs only once a caller subscribes.
        return BmAppDetailModule.getInstance().tradeCommodities(params);
    }
}
