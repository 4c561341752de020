package com.torvenix.forum.retrofit.serviceapi;

import com.torvenix.forum.bean.TabIndexData;
import com.torvenix.forum.find.ui.baen.ForumPermissionBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The forum's shared calls; all parameters go as query strings. */
public interface IForumService {
    @GET("bbs_four/tab_index")
    Observable<TabIndexData> getForumTabData(@QueryMap Map<String, String> map);

    @GET("bbs_four/user_permission")
    Observable<ForumPermissionBean> getForumPermission(@QueryMap Map<String, String> map);
}
