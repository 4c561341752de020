/*
 * Creates the forum service once and hands back its Observables unchanged. FindPresenter
 * subscribes to them and sends the answers to the view.
 */
package com.torvenix.forum.find.ui.mvp;

import com.torvenix.forum.bean.TabIndexData;
import com.torvenix.forum.find.ui.baen.ForumPermissionBean;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.retrofit.serviceapi.IForumService;

import io.reactivex.Observable;

import java.util.Map;

/** Forwards the find tab's calls to the forum service. */
public class FindModel implements FindContract.Model {
    private final IForumService mForumService;

    public FindModel() {
        // The proxy comes from the shared RetrofitManager and is reused for both calls.
        mForumService = RetrofitManager.getInstance().create(IForumService.class);
    }

    @Override
    public Observable<TabIndexData> getForumTabData(Map<String, String> map) {
        // The caller's map is passed through as is.
        return mForumService.getForumTabData(map);
    }

    @Override
    public Observable<ForumPermissionBean> getForumPermission(Map<String, String> map) {
        return mForumService.getForumPermission(map);
    }
}
