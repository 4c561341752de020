/*
 * Searches pass a parameter map from Presenter to Model, and the View receives each page through
 * one callback.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 按关键词搜索游戏（分页）
 */
public interface AppSearchContract {

    interface View {
        /** null on failure; isFirstPage for pageNum 1 (or an unpaged list) */
        void searchApps(boolean isFirstPage, List<AppInfoEntity> list);
    }

    interface Presenter {
        /**
         * The View gets no page number, only isFirstPage, so the Presenter must derive that flag
         * from the map it sends.
         */
        void searchApps(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<AppInfoEntity>>> searchApps(Map<String, Object> params);
    }
}
