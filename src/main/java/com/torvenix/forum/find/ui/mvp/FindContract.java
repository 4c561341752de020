/*
 * Declares the model, view and presenter of the find tab, each moving two things: the tab data and
 * the permission answer. The presenter calls the model, and the model's Observables feed the
 * view's two setters.
 */
package com.torvenix.forum.find.ui.mvp;

import com.torvenix.forum.base.BasePresenter;
import com.torvenix.forum.base.BaseView;
import com.torvenix.forum.bean.TabIndexData;
import com.torvenix.forum.find.ui.baen.ForumPermissionBean;

import io.reactivex.Observable;

import java.util.Map;

/** The find tab: its channel titles and start page, and the user's forum permissions. */
public interface FindContract {

    /**
     * Each method returns an Observable, so nothing is sent until the presenter subscribes.
     */
    interface Model {
        Observable<TabIndexData> getForumTabData(Map<String, String> map);

        Observable<ForumPermissionBean> getForumPermission(Map<String, String> map);
    }

    interface View extends BaseView<Presenter> {
        void setForumTabData(TabIndexData response);

        void setForumPermission(ForumPermissionBean response);
    }

    interface Presenter extends BasePresenter {
        /**
         * No map is taken here; the presenter builds the request map itself.
         */
        void getForumTabData();

        void getForumPermission(Map<String, String> map);
    }
}
