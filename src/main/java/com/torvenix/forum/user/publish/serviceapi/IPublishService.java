/*
 * Declares the Retrofit GET endpoints for a user's published posts and for praise. Every entry in
 * the map is sent as a query parameter on a path relative to the configured base URL.
 */
package com.torvenix.forum.user.publish.serviceapi;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.user.publish.bean.PublishBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IPublishService {
    @GET("bbs_four/user_release_data")
    Observable<ForumDataObject<List<PublishBean>>> getPublishPostList(@QueryMap Map<String, String> map);

    @GET("bbs_four/data_praise")
    Observable<PraiseBean> requestPraise(@QueryMap Map<String, String> map);

}
