/*
 * Builds the find and forum services once per model and returns their Observables as they are.
 * SearchVideoPresenter subscribes to them, so threading of results and the handling of failures
 * are decided there, not here.
 */
package com.torvenix.forum.find.search.mvp.model;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.search.bean.SearchVideoBean;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.retrofit.serviceapi.IFindService;
import com.torvenix.forum.retrofit.serviceapi.IForumService;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/** Forwards the search page's short videos tab's calls: list and likes to the find service, play-time reports to the forum service. */
public class SearchVideoModel {
    private final IFindService mFindService;
    private final IForumService mForumService;

    /**
     * Fresh service proxies are taken from the shared RetrofitManager for each model instance.
     */
    public SearchVideoModel() {
        mFindService = RetrofitManager.getInstance().create(IFindService.class);
        mForumService = RetrofitManager.getInstance().create(IForumService.class);
    }

    public Observable<ForumDataObject<List<SearchVideoBean>>> searchVideoList(Map<String, String> map) {
        return mFindService.searchVideoList(map);
    }

    public Observable<PraiseBean> requestPraise(Map<String, String> map) {
        return mFindService.requestPraise(map);
    }

    /**
     * Unlike the post tab's report, this one uses reportVideoPlayTime and answers with a
     * GVDataObject, whose state and msg the presenter only logs.
     */
    public Observable<GVDataObject> reportVideoPlayTime(Map<String, String> map) {
        return mForumService.reportVideoPlayTime(map);
    }
}
