package com.torvenix.forum.user.favorite.serviceapi;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.user.favorite.bean.FavoriteBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The videos and posts a user liked (user_id, list_state "0" all / "1" videos / "2" posts,
 * page_start offset, page_max); all parameters go as query strings.
 */
public interface IFavoriteService {
    /**
     * Every parameter is sent as a string query parameter, so list_state, page_start and page_max
     * must be strings in the map.
     */
    @GET("bbs_four/user_like_data")
    Observable<ForumDataObject<List<FavoriteBean>>> getFavoritePostList(@QueryMap Map<String, String> map);
}
