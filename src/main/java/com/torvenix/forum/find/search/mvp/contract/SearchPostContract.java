package com.torvenix.forum.find.search.mvp.contract;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.torvenix.forum.base.BasePresenter;
import com.torvenix.forum.base.BaseView;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.search.bean.SearchPostBean;

import java.util.List;
import java.util.Map;

/** The search page's posts tab: posts matching the keyword by page, likes and play-time reports. */
public interface SearchPostContract {

    /**
     * Like the other find pages, except that showErrorView takes a message here.
     */
    interface View extends BaseView<Presenter> {
        void showLoadingView();

        /** msg is the server's reason when it refused the search. */
        void showErrorView(String msg);

        void showNoDataView();

        void showData(boolean isRefresh, List<SearchPostBean> data);

        void loadMoreFail();

        void loadMoreEnd();
    }

    /**
     * No reportVideoPlayTime here. This tab reports only post video play time.
     */
    interface Presenter extends BasePresenter {
        void searchPostList(Map<String, String> map);

        void requestPraise(Map<String, String> map, OnClickResultlistener<PraiseBean> listener);

        void reportPostVideoPlayTime(Map<String, String> map);
    }
}
