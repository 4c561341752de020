/*
 * Pairs a View that has list states with a Presenter that makes the network calls for the game
 * page; GamePresenter implements the Presenter side.
 */
package com.torvenix.forum.find.game.mvp;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.torvenix.forum.base.BasePresenter;
import com.torvenix.forum.base.BaseView;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.game.bean.GameBean;

import java.util.List;
import java.util.Map;

/** The find tab's game page: its items by page and kind, likes and play-time reports. */
public interface GameContract {

    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void showErrorView();

        void showNoDataView();

        /**
         * Items arrive as GameBean, which has every field of ConcernsBean.
         */
        void showData(boolean isRefresh, List<GameBean> list);

        void loadMoreFail();

        void loadMoreEnd();
    }

    interface Presenter extends BasePresenter {
        void getGamePostList(Map<String, String> map);

        /**
         * A null passed to the listener means the like request failed.
         */
        void requestPraise(Map<String, String> map, OnClickResultlistener<PraiseBean> listener);

        void reportVideoPlayTime(Map<String, String> map);

        void reportPostVideoPlayTime(Map<String, String> map);
    }
}
