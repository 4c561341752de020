package com.torvenix.forum.find.game.mvp;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PostVideoBrowseBean;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.game.bean.GameBean;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.retrofit.serviceapi.IFindService;
import com.torvenix.forum.retrofit.serviceapi.IForumService;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/** Forwards the game page's calls: list and likes to the find service, play-time reports to the forum service. */
public class GameModel {
    private final IFindService mFindService;
    private final IForumService mForumService;

    /**
     * Both services come from RetrofitManager's shared instance. Nothing else is held.
     */
    public GameModel() {
        mFindService = RetrofitManager.getInstance().create(IFindService.class);
        mForumService = RetrofitManager.getInstance().create(IForumService.class);
    }

    public Observable<ForumDataObject<List<GameBean>>> getGamePostList(Map<String, String> map) {
        // The map carries page_start and list_state as given. No scheduler is set, so the
        // request's thread is left to the service.
        return mFindService.getGamePostList(map);
    }

    public Observable<PraiseBean> requestPraise(Map<String, String> map) {
        return mFindService.requestPraise(map);
    }

    /**
     * Answers with GVDataObject, while the post video report answers with PostVideoBrowseBean.
     */
    public Observable<GVDataObject> reportVideoPlayTime(Map<String, String> map) {
        return mForumService.reportVideoPlayTime(map);
    }

    public Observable<PostVideoBrowseBean> reportPostVideoPlayTime(Map<String, String> map) {
        return mForumService.reportPostVideoPlayTime(map);
    }
}
