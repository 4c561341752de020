/*
 * Callbacks a paged list screen implements so its loader can report load-more end or failure,
 * errors, loading and empty results.
 */
package com.torvenix.basecommonres.base;

public interface BaseLoadPageContract {

    interface View {

        /**
         * 加载更多结束
         */
        void loadMoreEnd();

        /**
         * 加载更多失败
         */
        void loadMoreFail();

        /**
         * 显示异常页面
         */
        void showErrorView(String msg);

        /**
         * 显示加载进度条
         */
        void showLoadingView();

        /**
         * 没有数据时显示的页面
         */
        void showNoDataView();
    }
}
