/*
 * Wraps two Retrofit services behind the contract's Model. The post list and praise requests go to
 * the publish service, and both play-time reports go to the forum service. Each method returns the
 * service's Observable as is, leaving threading and subscription to the presenter.
 */
package com.torvenix.forum.user.publish.mvp;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PostVideoBrowseBean;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.retrofit.serviceapi.IForumService;
import com.torvenix.forum.user.publish.bean.PublishBean;
import com.torvenix.forum.user.publish.serviceapi.IPublishService;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class PublishModel implements PublishContract.Model {

    private IPublishService mPublishService;
    private IForumService mForumService;

    /**
     * Both services are created from the same RetrofitManager instance in the constructor, so a
     * model can be used as soon as it is constructed.
     */
    public PublishModel() {
        mPublishService = RetrofitManager.getInstance().create(IPublishService.class);
        mForumService = RetrofitManager.getInstance().create(IForumService.class);
    }

    @Override
    public Observable<ForumDataObject<List<PublishBean>>> getPublishPostList(Map<String, String> map) {
        return mPublishService.getPublishPostList(map);
    }

    @Override
    public Observable<PraiseBean> requestPraise(Map<String, String> map) {
        return mPublishService.requestPraise(map);
    }

    /**
     * Unlike the two calls above, the play-time reports use the forum-wide service.
     */
    @Override
    public Observable<GVDataObject> reportVideoPlayTime(Map<String, String> map) {
        return mForumService.reportVideoPlayTime(map);
    }

    @Override
    public Observable<PostVideoBrowseBean> reportPostVideoPlayTime(Map<String, String> map) {
        return mForumService.reportPostVideoPlayTime(map);
    }
}
