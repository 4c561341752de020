/*
 * MVP contract for the app column list. The presenter takes a query map, and the model returns an
 * Observable of a DataObject wrapping a list of AppInfoEntity. The view, which also takes the
 * BaseLoadPageContract.View callbacks, receives the unwrapped list.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.basecommonres.base.BaseLoadPageContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * description:APP专栏列表
 */

public interface AppColumnListContract {

    interface Presenter  {
        /**
         * app专栏列表
         *
         * @param paramsMap
         */
        void getAppColumnList(Map<String, Object> paramsMap);

    }

    /**
     * The pullRefresh flag tells the view whether this list came from a pull-to-refresh load or
     * from some other load.
     */
    interface View extends BaseLoadPageContract.View {
        /**
         * 游戏专区列表
         */
        void getAppColumnList(boolean pullRefresh, List<AppInfoEntity> list);

    }


    interface Model  {
        /**
         * 游戏专区列表
         *
         * @param paramsMap
         */
        Observable<DataObject<List<AppInfoEntity>>> getAppColumnList(Map<String, Object> paramsMap);

    }
}
