package com.pellanix.forum.http.api.forum;

import android.content.Context;

import com.pellanix.forum.http.api.RequestCallback;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.RecommendNotices;
import com.pellanix.forum.http.bean.forum.ReplyAddPostBean;
import com.pellanix.forum.http.bean.forum.ReplyAddUserBean;
import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The forum's list requests (recommend page, board threads, audit queues, reply pickers). Each call
 * adds the public parameters (user id and token) to its own and answers its callback on the main
 * thread; a failed request gives the callback the error's message.
 */
public class BamenForumService {

    /** The endpoints, all parameters as query strings except the audit decision (form). */
    public interface Api {
        @GET("bbs_four/recommend_notices")
        Observable<RecommendNotices> getRecommendNotices(@QueryMap Map<String, String> map);

        @GET("bbs_four/check_list")
        Observable<AuditBean> getCheckList(@QueryMap Map<String, String> map);

        @GET("bbs_four/check_num")
        Observable<AuditBean> getCheckNum(@QueryMap Map<String, String> map);

        @FormUrlEncoded
        @POST("bbs_four/check_content")
        Observable<MsgInfo> setCheckContent(@FieldMap Map<String, String> map);

        @GET("bbs_four/user_post_list")
        Observable<ForumDataObject<List<ReplyAddPostBean>>> getPublishPostList(@QueryMap Map<String, String> map);

        @GET("bbs_four/search_post")
        Observable<ForumDataObject<List<ReplyAddPostBean>>> searchPostList(@QueryMap Map<String, String> map);

        @GET("bbs_four/user_attention_list")
        Observable<ForumDataObject<List<ReplyAddUserBean>>> getAttentionBeanList(@QueryMap Map<String, String> map);

        @GET("bbs_four/search_user")
        Observable<ForumDataObject<List<ReplyAddUserBean>>> searchUserList(@QueryMap Map<String, String> map);
    }

    public static Api api() {
        return RetrofitManager.getInstance().create(Api.class);
    }

    private static <T> void request(Observable<T> call, RequestCallback<T> callback) {
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFailure(e.getMessage()));
    }

    /** The notices pinned above the recommended posts. */
    public static void getRecommendNotices(Context context, RequestCallback<RecommendNotices> callback) {
        request(api().getRecommendNotices(RequestHelperUtils.getRequestMap(context)), callback);
    }

    /**
     * A page of a board's audit queue. type: "1" posts, "2" replies, "3" replies to replies;
     * start is the row offset.
     */
    public static void getCheckList(String type, int start, int max, String forumId, Context context, RequestCallback<AuditBean> callback) {
        Map<String, String> map = RequestHelperUtils.getRequestMap(context);
        map.put("type", type);
        map.put("page_start", String.valueOf(start));
        map.put("page_max", String.valueOf(max));
        map.put("b_forum_id", String.valueOf(forumId));
        request(api().getCheckList(map), callback);
    }

    /** The board's pending counts per queue. */
    public static void getCheckNum(String forumId, Context context, RequestCallback<AuditBean> callback) {
        Map<String, String> map = RequestHelperUtils.getRequestMap(context);
        map.put("b_forum_id", String.valueOf(forumId));
        request(api().getCheckNum(map), callback);
    }

    /** Passes ("1") or rejects ("0") one item of the queue of the given type. */
    public static void setCheckContent(String id, String type, String state, Context context, RequestCallback<MsgInfo> callback) {
        Map<String, String> map = RequestHelperUtils.getRequestMap(context);
        map.put("id", id);
        map.put("type", type);
        map.put("state", state);
        request(api().setCheckContent(map), callback);
    }
}
