/*
 * Wraps two Retrofit services for the users tab and passes each caller's map straight through.
 * SearchUserPresenter subscribes to the returned Observables and routes results to the view.
 */
package com.torvenix.forum.find.search.mvp.model;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.find.search.bean.SearchUserBean;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.retrofit.serviceapi.IFindService;
import com.torvenix.forum.user.serviceapi.IForumUserService;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/** Forwards the users tab's calls: the search to the find service, follows to the forum user service. */
public class SearchUserModel {
    private final IFindService mFindService;
    private final IForumUserService mUserService;

    /**
     * Both proxies come from the shared RetrofitManager when the model is built.
     */
    public SearchUserModel() {
        mFindService = RetrofitManager.getInstance().create(IFindService.class);
        mUserService = RetrofitManager.getInstance().create(IForumUserService.class);
    }

    public Observable<ForumDataObject<List<SearchUserBean>>> searchUserList(Map<String, String> map) {
        return mFindService.searchUserList(map);
    }

    /**
     * The follow call uses the forum user service and answers with a GVDataObject, which the
     * presenter passes to the view with the row position.
     */
    public Observable<GVDataObject> alterAttention(Map<String, String> map) {
        return mUserService.alterAttention(map);
    }
}
