package com.torvenix.forum.retrofit.serviceapi;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.find.concerns.bean.ConcernsBean;
import com.torvenix.forum.find.game.bean.GameBean;
import com.torvenix.forum.find.resources.bean.ResourcesBean;
import com.torvenix.forum.find.resources.bean.ResourcesBulletinBean;
import com.torvenix.forum.find.search.bean.SearchPostBean;
import com.torvenix.forum.find.search.bean.SearchUserBean;
import com.torvenix.forum.find.search.bean.SearchVideoBean;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.bean.VideoShareBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The find tab's calls; all parameters go as query strings. Lists are paged by page_start (an item
 * offset) and page_max.
 */
public interface IFindService {
    /** What to share of a video (type "1") or post (type "2"): title, text, image and page URL. */
    @GET("bbs_four/share_info")
    Observable<ForumDataObject<VideoShareBean>> getShareInfo(@QueryMap Map<String, String> map);

    /** Videos and posts of the users the caller follows, newest first. */
    @GET("bbs_four/concern_list")
    Observable<ForumDataObject<List<ConcernsBean>>> getConcernsPostList(@QueryMap Map<String, String> map);

    /** Likes (type "1") or unlikes (type "0") the video (state "1") or post (state "2") target_id. */
    @GET("bbs_four/data_praise")
    Observable<PraiseBean> requestPraise(@QueryMap Map<String, String> map);

    /** The game page's items; list_state "0" all, "1" short videos, "2" posts. */
    @GET("bbs_four/game_list")
    Observable<ForumDataObject<List<GameBean>>> getGamePostList(@QueryMap Map<String, String> map);

    /** Selected posts of the resources page. */
    @GET("bbs_four/selected_post_list")
    Observable<ForumDataObject<ResourcesBean>> getResourceList(@QueryMap Map<String, String> map);

    /** Bulletins pinned above the resources list. */
    @GET("bbs_four/recommend_notices")
    Observable<ForumDataObject<List<ResourcesBulletinBean>>> getResourceBulletin(@QueryMap Map<String, String> map);

    /** Posts whose title or text holds query_content (optionally in forum_id). */
    @GET("bbs_four/search_post")
    Observable<ForumDataObject<List<SearchPostBean>>> searchPostList(@QueryMap Map<String, String> map);

    /** Short videos whose title, game or author holds content (the game-video server's search). */
    @GET("gamevideo/search_video")
    Observable<ForumDataObject<List<SearchVideoBean>>> searchVideoList(@QueryMap Map<String, String> map);

    /** Users whose nickname holds search_content; page_start counts pages from 1. */
    @GET("bbs_four/search_user")
    Observable<ForumDataObject<List<SearchUserBean>>> searchUserList(@QueryMap Map<String, String> map);

    /** The short-video detail feed: video_id first, then the others, paged by page_start/page_max. */
    @GET("gamevideo/video/detail_list")
    Observable<GVDataObject<List<GameVideoHomeBean>>> getVideoListData(@QueryMap Map<String, String> map);
}
