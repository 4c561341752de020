/*
 * Builds a find service proxy and a forum service proxy from RetrofitManager and returns their
 * Observables with no added threading or error handling. The resource list answers with one
 * ResourcesBean object inside the envelope, while bulletins come back as a list.
 */
package com.torvenix.forum.find.resources.mvp;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PostVideoBrowseBean;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.resources.bean.ResourcesBean;
import com.torvenix.forum.find.resources.bean.ResourcesBulletinBean;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.retrofit.serviceapi.IFindService;
import com.torvenix.forum.retrofit.serviceapi.IForumService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/** Forwards the resources page's calls: lists and likes to the find service, post video play-time reports to the forum service. */
public class ResourcesModel {
    private final IFindService mFindService;
    private final IForumService mForumService;

    public ResourcesModel() {
        mFindService = RetrofitManager.getInstance().create(IFindService.class);
        mForumService = RetrofitManager.getInstance().create(IForumService.class);
    }

    public Observable<ForumDataObject<ResourcesBean>> getResourceList(Map<String, String> map) {
        // Nothing is sent until the Observable is subscribed.
        return mFindService.getResourceList(map);
    }

    public Observable<ForumDataObject<List<ResourcesBulletinBean>>> getResourceBulletin(Map<String, String> map) {
        // Bulletins are a separate call, so the list and the bulletins can succeed or fail
        // independently.
        return mFindService.getResourceBulletin(map);
    }

    public Observable<PraiseBean> requestPraise(Map<String, String> map) {
        return mFindService.requestPraise(map);
    }

    public Observable<PostVideoBrowseBean> reportPostVideoPlayTime(Map<String, String> map) {
        // Post video play time is the only report here; there is no reportVideoPlayTime as in the
        // concerns and game models.
        return mForumService.reportPostVideoPlayTime(map);
    }
}
