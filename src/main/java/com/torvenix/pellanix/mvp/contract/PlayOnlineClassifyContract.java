/*
 * Loads a category's games page by page: the Presenter sends pageNum and pageSize to the Model's
 * Flowable, and the View offers states for loading, error, no data, a failed or finished
 * load-more, and a page of apps flagged as first or not, plus an AutoDispose converter that ties
 * subscriptions to its lifecycle.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 分类下的游戏列表（分页）
 */
public interface PlayOnlineClassifyContract {

    interface View {
        void showLoadingView();

        void showErrorView(String message);

        void showNoDataView();

        void loadMoreAppListFail();

        void loadMoreAppListEnd();

        void getInfiniteAppList(boolean isFirstPage, List<AppInfoEntity> appInfoEntities);

        <T> AutoDisposeConverter<T> bindAutoDispose();
    }

    interface Presenter {
        /** params carry pageNum (1 = first page) and pageSize */
        void getInfiniteAppList(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<AppInfoEntity>>> getInfiniteAppList(Map<String, Object> params);
    }
}
