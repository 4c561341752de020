/*
 * Splits the concerns page into a View that switches among loading, error, empty and data states
 * and a Presenter that makes the network requests.
 */
package com.torvenix.forum.find.concerns.mvp.contract;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.torvenix.forum.base.BasePresenter;
import com.torvenix.forum.base.BaseView;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.concerns.bean.ConcernsBean;

import java.util.List;
import java.util.Map;

/** The find tab's concerns page: followed users' posts by page, likes and play-time reports. */
public interface ConcernsContract {

    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void showErrorView();

        void showNoDataView();

        /**
         * In ConcernsPresenter, isRefresh is true when the list came from page_start "0";
         * otherwise the list is one more page.
         */
        void showData(boolean isRefresh, List<ConcernsBean> list);

        void loadMoreFail();

        void loadMoreEnd();
    }

    interface Presenter extends BasePresenter {
        void getConcernsPostList(Map<String, String> map);

        /**
         * The listener gets the decoded answer, or null when the call fails.
         */
        void requestPraise(Map<String, String> map, OnClickResultlistener<PraiseBean> listener);

        void reportVideoPlayTime(Map<String, String> map);

        void reportPostVideoPlayTime(Map<String, String> map);
    }
}
