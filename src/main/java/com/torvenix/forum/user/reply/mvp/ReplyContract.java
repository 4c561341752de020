/*
 * Defines the contract for loading one user's paged reply list and sending praise requests. The
 * View drives the Presenter. The Presenter subscribes to the Model's observables and reports each
 * outcome back through the View's state callbacks.
 */
package com.torvenix.forum.user.reply.mvp;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.torvenix.forum.base.BasePresenter;
import com.torvenix.forum.base.BaseView;
import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.user.reply.bean.ReplyBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ReplyContract {
    interface Model{
        Observable<ForumDataObject<List<ReplyBean>>> getReplyPostList(Map<String, String> map);

        Observable<PraiseBean> requestPraise(Map<String, String> map);
    }

    interface Presenter extends BasePresenter {
        void getReplyPostList(Map<String, String> map);

        void requestPraise(Map<String, String> map, OnClickResultlistener<PraiseBean> l);
    }

    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void showErrorView();

        void showNoDataView();

        /**
         * isRefresh is true when the list is a first page and should replace the shown rows rather
         * than extend them.
         */
        void showData(boolean isRefresh, List<ReplyBean> replyList);

        void loadMoreFail();

        void loadMoreEnd();
    }
}
