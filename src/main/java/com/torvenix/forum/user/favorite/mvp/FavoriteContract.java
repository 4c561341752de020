/*
 * Declares the liked-items screen's three layers. The Model returns Rx answers for the liked list
 * and the two play-time reports, and the Presenter starts each call from a query map. The View
 * receives loading, error, no-data, page data and load-more outcomes. FavoriteModel and
 * FavoritePresenter implement the first two.
 */
package com.torvenix.forum.user.favorite.mvp;

import com.torvenix.forum.base.BasePresenter;
import com.torvenix.forum.base.BaseView;
import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PostVideoBrowseBean;
import com.torvenix.forum.user.favorite.bean.FavoriteBean;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/** The user's liked videos and posts by page, with play-time reports. */
public interface FavoriteContract {
    interface Model {
        /**
         * Answers use the forum wrapper, whose state and data the presenter reads.
         */
        Observable<ForumDataObject<List<FavoriteBean>>> getFavoritePostList(Map<String, String> map);

        /**
         * Short-video play time; the answer is the game-video wrapper, from which only state and
         * msg are logged.
         */
        Observable<GVDataObject> reportVideoPlayTime(Map<String, String> map);

        /**
         * Play time of a post's video, answered with its own bean.
         */
        Observable<PostVideoBrowseBean> reportPostVideoPlayTime(Map<String, String> map);
    }

    interface Presenter extends BasePresenter {
        void getFavoritePostList(Map<String, String> map);

        void reportVideoPlayTime(Map<String, String> map);

        void reportPostVideoPlayTime(Map<String, String> map);
    }

    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void showErrorView();

        void showNoDataView();

        /**
         * isRefresh is true for the first page (page_start "0"). FavoritePresenter calls this only
         * with a non-null, non-empty list.
         */
        void showData(boolean isRefresh, List<FavoriteBean> data);

        void loadMoreFail();

        void loadMoreEnd();
    }
}
