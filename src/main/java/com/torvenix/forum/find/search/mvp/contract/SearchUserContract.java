package com.torvenix.forum.find.search.mvp.contract;

import com.torvenix.forum.base.BasePresenter;
import com.torvenix.forum.base.BaseView;
import com.torvenix.forum.find.search.bean.SearchUserBean;
import com.torvenix.gamevideo.bean.GVDataObject;

import java.util.List;
import java.util.Map;

/** The search page's users tab: users matching the keyword by page (page_start counts pages from 1), and follow/unfollow. */
public interface SearchUserContract {

    /**
     * The view's states follow the presenter: loading, an error page only for the first page, and
     * the no-data page only when the first page is empty.
     */
    interface View extends BaseView<Presenter> {
        void showLoadingView();

        /** errorMsg is the server's reason when it refused the search. */
        void showErrorView(String errorMsg);

        void showNoDataView();

        /**
         * isRefresh is true only when page_start was "1", the first page.
         */
        void showData(boolean isRefresh, List<SearchUserBean> data);

        void loadMoreFail();

        void loadMoreEnd();

        /** The follow call's answer (data: the new follow state) for the row at pos; null when the call failed. */
        void alterAttention(GVDataObject attentionRes, int pos);
    }

    interface Presenter extends BasePresenter {
        /**
         * map must carry page_start; "1" marks the first page.
         */
        void searchUserList(Map<String, String> map);

        /**
         * pos comes back unchanged in View.alterAttention, so the answer reaches the row that
         * asked.
         */
        void alterAttention(Map<String, String> map, int pos);
    }
}
