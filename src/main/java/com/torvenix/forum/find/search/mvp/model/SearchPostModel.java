/*
 * Builds the two Retrofit services once per model and returns their Observables unchanged. Nothing
 * is cached or reshaped here; SearchPostPresenter subscribes, moves results to the main thread and
 * decides what the view sees.
 */
package com.torvenix.forum.find.search.mvp.model;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PostVideoBrowseBean;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.search.bean.SearchPostBean;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.retrofit.serviceapi.IFindService;
import com.torvenix.forum.retrofit.serviceapi.IForumService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/** Forwards the search page's posts tab's calls: list and likes to the find service, play-time reports to the forum service. */
public class SearchPostModel {
    private final IFindService mFindService;
    private final IForumService mForumService;

    /**
     * Each new model asks the shared RetrofitManager for fresh service proxies, so two models do
     * not share state through these fields.
     */
    public SearchPostModel() {
        mFindService = RetrofitManager.getInstance().create(IFindService.class);
        mForumService = RetrofitManager.getInstance().create(IForumService.class);
    }

    /**
     * No scheduler is set here; the presenter adds only the main-thread hop for results.
     */
    public Observable<ForumDataObject<List<SearchPostBean>>> searchPostList(Map<String, String> map) {
        return mFindService.searchPostList(map);
    }

    public Observable<PraiseBean> requestPraise(Map<String, String> map) {
        return mFindService.requestPraise(map);
    }

    /**
     * The play-time report goes to the forum service, not the find service, and answers with a
     * PostVideoBrowseBean.
     */
    public Observable<PostVideoBrowseBean> reportPostVideoPlayTime(Map<String, String> map) {
        return mForumService.reportPostVideoPlayTime(map);
    }
}
