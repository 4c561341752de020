package com.torvenix.forum.retrofit.serviceapi;

import com.torvenix.forum.bean.PostVideoBrowseBean;
import com.torvenix.forum.bean.TabIndexData;
import com.torvenix.forum.find.ui.baen.ForumPermissionBean;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The forum's shared calls; all parameters go as query strings. */
public interface IForumService {
    /**
     * Channel titles and start page of the find tab.
     */
    @GET("bbs_four/tab_index")
    Observable<TabIndexData> getForumTabData(@QueryMap Map<String, String> map);

    /**
     * The answer is read as a ForumPermissionBean, whose state and msg carry the permission map.
     */
    @GET("bbs_four/user_permission")
    Observable<ForumPermissionBean> getForumPermission(@QueryMap Map<String, String> map);

    /** Seconds a short video was watched (relationId, relationType "1", playPositionType). */
    @GET("bbs_four/video_browse")
    Observable<GVDataObject> reportVideoPlayTime(@QueryMap Map<String, String> map);

    /** Seconds a post's video was watched (relationId, relationType "2", playPositionType). */
    @GET("bbs_four/post_video_browse")
    Observable<PostVideoBrowseBean> reportPostVideoPlayTime(@QueryMap Map<String, String> map);
}
