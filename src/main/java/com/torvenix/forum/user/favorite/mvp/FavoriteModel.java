/*
 * Builds both service proxies once from the shared RetrofitManager and returns their Observables
 * unsubscribed. Scheduling and disposal are left to FavoritePresenter.
 */
package com.torvenix.forum.user.favorite.mvp;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PostVideoBrowseBean;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.retrofit.serviceapi.IForumService;
import com.torvenix.forum.user.favorite.bean.FavoriteBean;
import com.torvenix.forum.user.favorite.serviceapi.IFavoriteService;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/** The list goes to the favorite service, the play-time reports to the forum service. */
public class FavoriteModel implements FavoriteContract.Model {

    private final IFavoriteService mFavoriteService;
    private final IForumService mForumService;

    /**
     * Both proxies come from one Retrofit, so the same base URL, timeouts and io subscription
     * apply to all three calls.
     */
    public FavoriteModel() {
        mFavoriteService = RetrofitManager.getInstance().create(IFavoriteService.class);
        mForumService = RetrofitManager.getInstance().create(IForumService.class);
    }

    @Override
    public Observable<ForumDataObject<List<FavoriteBean>>> getFavoritePostList(Map<String, String> map) {
        return mFavoriteService.getFavoritePostList(map);
    }

    @Override
    public Observable<GVDataObject> reportVideoPlayTime(Map<String, String> map) {
        // The caller's map is sent as is. Per the forum service, it carries relationId,
        // relationType "1" and playPositionType.
        return mForumService.reportVideoPlayTime(map);
    }

    @Override
    public Observable<PostVideoBrowseBean> reportPostVideoPlayTime(Map<String, String> map) {
        // Same as the short-video report, except that relationType is "2" and the answer is a
        // PostVideoBrowseBean.
        return mForumService.reportPostVideoPlayTime(map);
    }
}
