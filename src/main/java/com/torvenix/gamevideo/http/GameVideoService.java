package com.torvenix.gamevideo.http;

import com.torvenix.gamevideo.bean.GVAuditBean;
import com.torvenix.gamevideo.bean.GVCommentBean;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFavoriteBean;
import com.torvenix.gamevideo.bean.GVShortVideoReturnBean;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.bean.GVFansBean;
import com.torvenix.gamevideo.bean.GVFollowBean;
import com.torvenix.gamevideo.bean.GVReleasedBean;
import com.torvenix.gamevideo.bean.GVSearchResultBean;
import com.torvenix.gamevideo.bean.GVSearchVideoBean;
import com.torvenix.gamevideo.bean.GVSearchWordBean;
import com.torvenix.gamevideo.bean.GVUploadInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Endpoints of the game-video server (under API_DOMAIN). Every answer is a GVDataObject:
 * state "1" success, data the payload.
 */
public interface GameVideoService {

    /** OSS buckets and upload folders of the user's video, cover and archive files, with STS credentials. */
    @FormUrlEncoded
    @POST("gamevideo/upload_info")
    Flowable<GVDataObject<GVUploadInfo>> uploadInfo(@FieldMap Map<String, String> params);

    /** Publishes an uploaded video (goes to audit). */
    @FormUrlEncoded
    @POST("gamevideo/release")
    Flowable<GVDataObject> videoRelease(@FieldMap Map<String, String> params);

    /** Sends a video that failed audit again with a new game and title. */
    @FormUrlEncoded
    @POST("gamevideo/restart_release")
    Flowable<GVDataObject> videoRestartRelease(@FieldMap Map<String, Object> params);

    /** The user's released (passed audit) videos, paged by page_start/page_max. */
    @FormUrlEncoded
    @POST("gamevideo/released_list")
    Flowable<GVDataObject<List<GVReleasedBean>>> releasedList(@FieldMap Map<String, String> params);

    /** The user's videos in audit or failed audit. */
    @FormUrlEncoded
    @POST("gamevideo/audit_list")
    Flowable<GVDataObject<List<GVAuditBean>>> auditList(@FieldMap Map<String, String> params);

    /** Videos of the users the user follows. */
    @FormUrlEncoded
    @POST("gamevideo/follow_list")
    Flowable<GVDataObject<List<GVFollowBean>>> followList(@FieldMap Map<String, String> params);

    /** Likes (flag 1) or unlikes (flag 2) a video. */
    @FormUrlEncoded
    @POST("gamevideo/like")
    Flowable<GVDataObject> alterLike(@FieldMap Map<String, String> params);

    /** Reports seconds watched of a video. */
    @FormUrlEncoded
    @POST("gamevideo/play_time")
    Flowable<GVDataObject> videoPlayTime(@FieldMap Map<String, String> params);

    /** Fans (state 0) or followed users (state 1) of a user. */
    @FormUrlEncoded
    @POST("gamevideo/fans_list")
    Flowable<GVDataObject<List<GVFansBean>>> fansList(@FieldMap Map<String, String> params);

    /** Follows (flag 1) or unfollows (flag 2) by_user_id. */
    @FormUrlEncoded
    @POST("gamevideo/attention")
    Flowable<GVDataObject> alterAttention(@FieldMap Map<String, String> params);

    /** Hot search words. */
    @FormUrlEncoded
    @POST("gamevideo/hot_words")
    Flowable<GVDataObject<List<GVSearchWordBean>>> searchHotWord(@FieldMap Map<String, String> params);

    /** Videos whose title, game or author contains content. */
    @FormUrlEncoded
    @POST("gamevideo/search_video")
    Flowable<GVDataObject<List<GVSearchVideoBean>>> searchVideo(@FieldMap Map<String, String> params);

    /** Games whose name contains keyword, to relate to a video. */
    @FormUrlEncoded
    @POST("gamevideo/search_game")
    Flowable<GVDataObject<List<GVSearchResultBean>>> searchGame(@FieldMap Map<String, String> params);

    /** Passed videos of one game (app_id), paged by page_start/page_max. */
    @FormUrlEncoded
    @POST("gamevideo/app_video_list")
    Flowable<GVDataObject<List<GameVideoHomeBean>>> appVideoList(@FieldMap Map<String, String> params);

    /** The user's comments on videos, newest first, paged by page_start/page_max. */
    @FormUrlEncoded
    @POST("gamevideo/my_comments")
    Flowable<GVDataObject<List<GVCommentBean>>> myCommentList(@FieldMap Map<String, String> params);

    /** The videos the user liked (favourites), newest like first, paged by page_start/page_max. */
    @FormUrlEncoded
    @POST("gamevideo/favorite_list")
    Flowable<GVDataObject<List<GVFavoriteBean>>> favoriteList(@FieldMap Map<String, String> params);

    /** Rewards the user's videos received and their total, paged by page (index) and page_max. */
    @FormUrlEncoded
    @POST("gamevideo/profit_list")
    Flowable<GVDataObject<GVShortVideoReturnBean>> userProfitList(@FieldMap Map<String, String> params);
}
