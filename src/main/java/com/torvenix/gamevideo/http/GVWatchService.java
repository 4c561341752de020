/*
 * Each method declares one POST on a path relative to the Retrofit base URL and returns a Flowable
 * that sends the request only when subscribed. All but videoHome send form fields from a String
 * map; answers whose content is ignored are typed Object, and isExam's data is a String.
 */
package com.torvenix.gamevideo.http;

import com.torvenix.gamevideo.bean.GVCommentHotSelfTags;
import com.torvenix.gamevideo.bean.GVCommentReplys;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVHomeBean;
import com.torvenix.gamevideo.bean.GVHomeCommentsBean;
import com.torvenix.gamevideo.bean.GVShangData;
import com.torvenix.gamevideo.bean.GVShangMoreBean;
import com.torvenix.gamevideo.bean.GVVideoDetailsBean;
import com.torvenix.gamevideo.bean.VideoHomeDataRequest;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The game-video server's endpoints of the watching side: the feed, one video, likes, follows,
 * watch reports, comments and replies, and rewards. Every answer comes in the GVDataObject
 * envelope. The tag editor of a video is here too.
 */
public interface GVWatchService {

    /**
     * The only call without form encoding: the request object is written as the whole body by the
     * Retrofit instance's converter.
     */
    @POST("gamevideo/video/home")
    Flowable<GVDataObject<GVHomeBean>> videoHome(@Body VideoHomeDataRequest request);

    /**
     * FieldMap sends each entry as a form field; Retrofit rejects a map with a null key or value,
     * so every entry must be filled.
     */
    @FormUrlEncoded
    @POST("gamevideo/video/details")
    Flowable<GVDataObject<GVVideoDetailsBean>> videoDetails(@FieldMap Map<String, String> map);




    /**
     * These four reports type their data as Object, so no part of it is parsed into a bean.
     */
    @FormUrlEncoded
    @POST("gamevideo/video/browse")
    Flowable<GVDataObject<Object>> userBrowsingReport(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/video/download_report")
    Flowable<GVDataObject<Object>> downloadReport(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/user/active_report")
    Flowable<GVDataObject<Object>> userActiveReport(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/video/no_interest")
    Flowable<GVDataObject<Object>> noInterest(@FieldMap Map<String, String> map);

    /**
     * isExam types its data as a plain String, so the answer arrives as text and any flag in it
     * must be read by the caller.
     */
    @FormUrlEncoded
    @POST("gamevideo/user/is_exam")
    Flowable<GVDataObject<String>> isExam(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/comment/list")
    Flowable<GVDataObject<GVHomeCommentsBean>> videoComments(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/comment/send")
    Flowable<GVDataObject<Object>> sendComment(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/comment/reply")
    Flowable<GVDataObject<Object>> sendCommentReply(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/comment/replys")
    Flowable<GVDataObject<GVCommentReplys>> moreReply(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/comment/praise")
    Flowable<GVDataObject<Object>> commentPraise(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/reward/info")
    Flowable<GVDataObject<GVShangData>> rewardInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/reward/give")
    Flowable<GVDataObject<Object>> rewardGive(@FieldMap Map<String, String> map);

    /**
     * Unlike the other reward calls, records return a bare List inside the envelope.
     */
    @FormUrlEncoded
    @POST("gamevideo/reward/records")
    Flowable<GVDataObject<List<GVShangMoreBean>>> rewardRecords(@FieldMap Map<String, String> map);

    /**
     * The tag editor's calls: tags reads the hot and own tags in one GVCommentHotSelfTags, and the
     * other three return Object data.
     */
    @FormUrlEncoded
    @POST("gamevideo/tag/list")
    Flowable<GVDataObject<GVCommentHotSelfTags>> tags(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/tag/add")
    Flowable<GVDataObject<Object>> addTag(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/tag/delete")
    Flowable<GVDataObject<Object>> deleteTag(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gamevideo/tag/video")
    Flowable<GVDataObject<Object>> videoTag(@FieldMap Map<String, String> map);
}
