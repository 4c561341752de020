/*
 * Loads the commodities on sale for one game a page at a time: the Presenter passes untyped params
 * to the Model, whose Flowable yields a DataObject-wrapped list, and the View gets that list with
 * a first-page flag.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.trade.TradeCommodityBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 游戏详情-交易：本游戏在售的商品（分页）
 */
public interface DetailTransactionContract {

    interface View {
        /** null on failure; isFirstPage for pageNum 1 (or an unpaged list) */
        void tradeCommodities(boolean isFirstPage, List<TradeCommodityBean> list);
    }

    interface Presenter {
        void tradeCommodities(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<TradeCommodityBean>>> tradeCommodities(Map<String, Object> params);
    }
}
