/*
 * Defines the three roles of the user-publish screen. The Model returns request Observables, the
 * Presenter subscribes to them, and the View receives the outcome. Presenter methods mirror the
 * Model's but return nothing, so results reach the screen only through View callbacks or a
 * listener passed in by the caller.
 */
package com.torvenix.forum.user.publish.mvp;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.torvenix.forum.base.BasePresenter;
import com.torvenix.forum.base.BaseView;
import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PostVideoBrowseBean;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.user.publish.bean.PublishBean;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PublishContract {
    interface Model {
        /**
         * Each call takes its request parameters as a string map, which the implementation passes
         * through unchanged.
         */
        Observable<ForumDataObject<List<PublishBean>>> getPublishPostList(Map<String, String> map);
        Observable<PraiseBean> requestPraise(Map<String, String> map);
        Observable<GVDataObject> reportVideoPlayTime(Map<String, String> map);
        Observable<PostVideoBrowseBean> reportPostVideoPlayTime(Map<String, String> map);
    }

    interface Presenter extends BasePresenter {

        void getPublishPostList(Map<String, String> map);

        void requestPraise(Map<String, String> map, OnClickResultlistener<PraiseBean> clickResultlistener);

        void reportVideoPlayTime(Map<String, String> map);

        void reportPostVideoPlayTime(Map<String, String> map);

    }

    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void showErrorView();

        void showNoDataView();

        /**
         * isRefresh is true when the data is the first page of the list and false when it is a
         * later page.
         */
        void showData(boolean isRefresh, List<PublishBean> data);

        void loadMoreEnd();

        void loadMoreFail();

    }
}
