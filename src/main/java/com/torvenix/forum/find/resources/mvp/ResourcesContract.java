/*
 * Defines the resources page's View and Presenter; unlike the concerns and game contracts, it has
 * a bulletin request and only the post video play-time report.
 */
package com.torvenix.forum.find.resources.mvp;

import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.torvenix.forum.base.BasePresenter;
import com.torvenix.forum.base.BaseView;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.resources.bean.ResourcesBean;
import com.torvenix.forum.find.resources.bean.ResourcesBulletinBean;

import java.util.List;
import java.util.Map;

/** The find tab's resources page: selected posts by page, bulletins, likes and play-time reports. */
public interface ResourcesContract {

    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void showErrorView();

        void showNoDataView();

        /**
         * Items are ResourcesBean.SelectedPostListBean entries, not the whole ResourcesBean.
         */
        void showData(boolean bRefresh, List<ResourcesBean.SelectedPostListBean> data);

        /**
         * Bulletins arrive apart from the post list, through their own request.
         */
        void showBulletinData(List<ResourcesBulletinBean> data);

        void loadMoreFail();

        void loadMoreEnd();
    }

    interface Presenter extends BasePresenter {
        void getResourceList(Map<String, String> map);

        void getResourceBulletin(Map<String, String> map);

        /**
         * Same callback shape as the other pages' like requests, typed to PraiseBean.
         */
        void requestPraise(Map<String, String> map, OnClickResultlistener<PraiseBean> listener);

        void reportPostVideoPlayTime(Map<String, String> map);
    }
}
