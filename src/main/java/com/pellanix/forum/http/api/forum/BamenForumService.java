package com.pellanix.forum.http.api.forum;

import android.content.Context;

import com.pellanix.forum.http.api.RequestCallback;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.BoradBean;
import com.pellanix.forum.http.bean.forum.CheckGifInfo;
import com.pellanix.forum.http.bean.forum.CommentInfo;
import com.pellanix.forum.http.bean.forum.CommentsInfo;
import com.pellanix.forum.http.bean.forum.ComplaintBean;
import com.pellanix.forum.http.bean.forum.ChooseBorads;
import com.pellanix.forum.http.bean.forum.ForumApp;
import com.pellanix.forum.http.bean.forum.DressUpBean;
import com.pellanix.forum.http.bean.forum.ForumList;
import com.pellanix.forum.http.bean.forum.ForumPersonalInfo;
import com.pellanix.forum.http.bean.forum.MyReply;
import com.pellanix.forum.http.bean.forum.SearchUserBean;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.RecommendNotices;
import com.pellanix.forum.http.bean.forum.RecommendPostList;
import com.pellanix.forum.http.bean.forum.ReplyAddPostBean;
import com.pellanix.forum.http.bean.forum.ReplyAddUserBean;
import com.pellanix.forum.http.bean.forum.ReplyCommentInfo;
import com.pellanix.forum.http.bean.forum.RewardBean;
import com.pellanix.forum.http.bean.forum.RewardRecordBean;
import com.pellanix.forum.http.bean.forum.Rewardinfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.ClassListInfo;
import com.torvenix.forum.bean.PraiseBean;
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
 * The forum's (bbs) calls on the app's API domain. {@link #api()} gives the Retrofit service the
 * presenters subscribe to; the static calls answer a {@link RequestCallback} on the main thread.
 * Every call carries the public parameters with the user's id and token.
 */
public class BamenForumService {

    public interface Api {
        /** The community page's board sections. */
        @GET("bbs_four/show_model_data")
        Observable<BoradBean> getShowModelData(@QueryMap Map<String, String> map);

        /** The boards of one community section (aggregate_id), with the grid's column count. */
        @GET("bbs_four/aggregate_forums")
        Observable<ForumList> getAggregateForums(@QueryMap Map<String, String> map);

        /** A board: its info, post classes, pinned posts and moderators. */
        @GET("bbs_four/forum_info")
        Observable<ForumsInfo> getForumInfo(@QueryMap Map<String, String> map);

        /** A page of a board's posts (page_start/page_size), sorted and filtered as asked. */
        @GET("bbs_four/forum_posts")
        Observable<TopicListInfo> getForumPosts(@QueryMap Map<String, String> map);

        @GET("bbs_four/data_praise")
        Observable<PraiseBean> requestPraise(@QueryMap Map<String, String> map);

        /** Whether the user may speak (post) now. */
        @GET("bbs_four/user_speech_state")
        Observable<MsgInfo> getUserSpeechState(@QueryMap Map<String, String> map);

        /** The audit counts waiting for a board's moderator. */
        @GET("bbs_four/check_num")
        Observable<ForumDataObject<AuditBean>> getCheckNum(@QueryMap Map<String, String> map);

        /**
         * Answers a MsgInfo, whose state tells whether the report was taken.
         */
        @GET("bbs_four/post_video_browse")
        Observable<MsgInfo> reportVideoPlayTime(@QueryMap Map<String, String> map);

        /** The size limits of a post's pictures. */
        @GET("bbs_four/check_gif")
        Observable<CheckGifInfo> checkGifSize(@QueryMap Map<String, String> map);

        /** Adds a post (tid empty) or edits one (tid = its id). */
        @FormUrlEncoded
        @POST("bbs_four/add_post")
        Observable<MsgInfo> addPost(@FieldMap Map<String, String> map);

        /** A page of the user's own posts, newest first. */
        @GET("bbs_four/user_posts")
        Observable<TopicListInfo> getUserPosts(@QueryMap Map<String, String> map);

        /** One post as its page shows it (post_id); the view is counted. */
        @GET("bbs_four/post_detail")
        Observable<ForumDataObject<TopicInfo>> getPostDetail(@QueryMap Map<String, String> map);

        /** Keeps (type 1) or drops (type 0) a post among the user's collection. */
        @FormUrlEncoded
        @POST("bbs_four/collect_post")
        Observable<MsgInfo> collectPost(@FieldMap Map<String, String> map);

        /** Deletes a post: its author or the board's moderator. */
        @FormUrlEncoded
        @POST("bbs_four/del_post")
        Observable<MsgInfo> deletePost(@FieldMap Map<String, String> map);

        /** The boards a post can go to. */
        @GET("bbs_four/choose_borads")
        Observable<ChooseBorads> getChooseBorads(@QueryMap Map<String, String> map);

        /** A page of the games whose name holds keyword (all when empty), to link in a post. */
        @GET("bbs_four/search_app")
        Observable<ForumDataObject<List<ForumApp>>> searchApps(@QueryMap Map<String, String> map);

        /** A board's post classes. */
        @GET("bbs_four/class_list")
        Observable<ForumDataObject<List<ClassListInfo>>> getClassList(@QueryMap Map<String, String> map);

        /** The notices pinned above the recommended posts. */
        @GET("bbs_four/recommend_notices")
        Observable<RecommendNotices> getRecommendNotices(@QueryMap Map<String, String> map);

        /** A page (page_start/page_max) of the recommended (selected) posts, newest first. */
        @GET("bbs_four/selected_post_list")
        Observable<RecommendPostList> getRecommendPostList(@QueryMap Map<String, String> map);

        /** A page of a board's audit queue of one type (1 posts, 2 comments, 3 replies). */
        @GET("bbs_four/check_list")
        Observable<AuditBean> getCheckList(@QueryMap Map<String, String> map);

        /** Passes (state 0) or rejects (state 1) one item of an audit queue. */
        @FormUrlEncoded
        @POST("bbs_four/check_content")
        Observable<MsgInfo> setCheckContent(@FieldMap Map<String, String> map);

        /** A page of a user's posts that a reply can link (list_state 2 = published). */
        @GET("bbs_four/user_post_list")
        Observable<ForumDataObject<List<ReplyAddPostBean>>> getPublishPostList(@QueryMap Map<String, String> map);

        /** A page of the posts whose title holds query_content. */
        @GET("bbs_four/search_reply_post")
        Observable<ForumDataObject<List<ReplyAddPostBean>>> searchPostList(@QueryMap Map<String, String> map);

        /** A page of the users that user_id follows, to @ in a reply. */
        @GET("bbs_four/user_attention_list")
        Observable<ForumDataObject<List<ReplyAddUserBean>>> getAttentionBeanList(@QueryMap Map<String, String> map);

        /** A comment (b_comment_id) with its post's id and title. */
        @GET("bbs_four/comment_info")
        Observable<CommentInfo> getCommentInfo(@QueryMap Map<String, String> map);

        /** A page of the published replies to a comment (b_comment_id), oldest first. */
        @GET("bbs_four/reply_comments")
        Observable<ReplyCommentInfo> getReplyComments(@QueryMap Map<String, String> map);

        /** A page (page_start counts pages from 1) of the users whose nick holds search_content. */
        @GET("bbs_four/search_user")
        Observable<ForumDataObject<List<ReplyAddUserBean>>> searchUserList(@QueryMap Map<String, String> map);

        /** A user's forum page (b_user_id, or the signed-in user): head, frame, titles and counts. */
        @GET("bbs_four/user_center")
        Observable<ForumDataObject<ForumPersonalInfo>> getUserCenter(@QueryMap Map<String, String> map);

        /** A page (page_start, page_size) of a user's replies, newest first. */
        @GET("bbs_four/user_replies")
        Observable<MyReply> getUserReplies(@QueryMap Map<String, String> map);

        /** A page (page_start, page_size) of the posts a user keeps (collected). */
        @GET("bbs_four/user_collections")
        Observable<TopicListInfo> getUserCollections(@QueryMap Map<String, String> map);

        /** Head frames (type 1) or titles (type 0): the user's own and the ones still locked. */
        @GET("bbs_four/personalities")
        Observable<DressUpBean> getPersonalities(@QueryMap Map<String, String> map);

        /** Wears (or takes off, with an empty adornment_ids) head frames (type 1) or titles (type 0). */
        @FormUrlEncoded
        @POST("bbs_four/user_choice_personalities")
        Observable<MsgInfo> userChoicePersonalities(@FieldMap Map<String, String> map);

        /** Writes a reply (comment_id empty) to the post post_id, or edits the reply comment_id. */
        @FormUrlEncoded
        @POST("bbs_four/add_comment")
        Observable<MsgInfo> addComment(@FieldMap Map<String, String> map);

        /** A page (page_start, page_size) of the posts whose title or text holds search_content. */
        @GET("bbs_four/search_topic")
        Observable<TopicListInfo> searchPosts(@QueryMap Map<String, String> map);

        /** A page of the users whose nick holds search_content, in data.list_moderator. */
        @GET("bbs_four/search_user_info")
        Observable<SearchUserBean> searchUsers(@QueryMap Map<String, String> map);

        /** A page of a post's comments (post_id): onlyauthor "1" keeps the author's, asc "asc"/"desc" orders the floors. */
        @GET("bbs_four/post_comments")
        Observable<CommentsInfo> getPostComments(@QueryMap Map<String, String> map);

        /** The post's god replies (hot_state "1"). */
        @GET("bbs_four/hot_comments")
        Observable<CommentsInfo> getHotComments(@QueryMap Map<String, String> map);

        /** Likes (state "1") or unlikes (state "0") a comment (b_comment_id). */
        @FormUrlEncoded
        @POST("bbs_four/upvote_comment")
        Observable<MsgInfo> upvoteComment(@FieldMap Map<String, String> map);

        /** Writes a reply to a comment (b_comment_id), to one of its replies (b_reply_comments_id) or its author (by_user_id). */
        @FormUrlEncoded
        @POST("bbs_four/add_reply_comment")
        Observable<MsgInfo> addReplyComment(@FieldMap Map<String, String> map);

        /** Deletes a comment (type "1", b_comment_id) or a reply (type "2", b_reply_comments_id). */
        @FormUrlEncoded
        @POST("bbs_four/del_comment")
        Observable<MsgInfo> deleteComment(@FieldMap Map<String, String> map);

        /** A moderator makes a comment a god reply (hot_state "1") or takes it back ("0"). */
        @FormUrlEncoded
        @POST("bbs_four/hot_comment")
        Observable<MsgInfo> setHotComment(@FieldMap Map<String, String> map);

        /** A page of the rewards given to a post (reward_type "1"), comment ("2") or reply ("3"): b_foreign_id. */
        @GET("bbs_four/reward_records")
        Observable<RewardRecordBean> getRewardRecords(@QueryMap Map<String, String> map);

        /**
         * Filled by the static getRewardInfos below with b_foreign_id and reward_type.
         */
        @GET("bbs_four/reward_infos")
        Observable<RewardBean> getRewardInfos(@QueryMap Map<String, String> map);

        /**
         * A form POST, so the reward fields go in the body, not the URL; the static giveBamenDou
         * below fills them.
         */
        @FormUrlEncoded
        @POST("bbs_four/give_reward")
        Observable<Rewardinfo> giveBamenDou(@FieldMap Map<String, String> map);

        /** What a complaint (flag "0" post, "1" comment, "2" reply; b_id) is about and its reasons. */
        @GET("bbs_four/complaint_info")
        Observable<ComplaintBean> getComplaintInfo(@QueryMap Map<String, String> map);

        /**
         * A form POST like the other writes; its fields go in the body.
         */
        @FormUrlEncoded
        @POST("bbs_four/add_complaint")
        Observable<MsgInfo> addComplaint(@FieldMap Map<String, String> map);
    }

    /**
     * Built on first use and then shared by every caller.
     */
    private static Api api;

    /**
     * Synchronized so two first callers cannot build two services.
     */
    public static synchronized Api api() {
        if (api == null) {
            api = RetrofitManager.getInstance().create(Api.class);
        }
        return api;
    }

    /**
     * A page of a board's posts: time_state 1 sorts by last reply, 0 by posting time; essence_state 1
     * keeps essence posts only; start/size slice the list; classId "0" (or empty) takes every class.
     */
    public static void getForumPosts(String timeState, String essenceState, String forumId, String isGameBar,
                                     int start, int size, String classId, String ver, Context context,
                                     RequestCallback<TopicListInfo> callback) {
        // Starts from the shared public parameters with the user's id and token; keys put after it
        // replace any of the same name.
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        params.put("time_state", timeState);
        params.put("essence_state", essenceState);
        // Retrofit rejects a null query value, so a missing forum id goes as "".
        params.put("forum_id", forumId == null ? "" : forumId);
        params.put("is_game_bar", isGameBar);
        // Sent as decimal text, e.g. start 0 and size 20 go as "0" and "20".
        params.put("page_start", String.valueOf(start));
        params.put("page_size", String.valueOf(size));
        params.put("class_id", classId == null ? "" : classId);
        params.put("ver", ver);
        // observeOn only moves the answer to the main thread; where the request itself runs is set
        // by the Retrofit instance. The subscription is not kept, so callers cannot cancel it.
        // String.valueOf turns a null message into "null", so onFailure never gets null.
        api().getForumPosts(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFailure(String.valueOf(e.getMessage())));
    }

    /** The reward page of a post/comment/reply (foreignId) of the given reward type. */
    public static void getRewardInfos(String foreignId, String rewardType, Context context, RequestCallback<RewardBean> callback) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        // Same rule as above: null ids go as "" so the query map has no null value.
        params.put("b_foreign_id", foreignId == null ? "" : foreignId);
        params.put("reward_type", rewardType == null ? "" : rewardType);
        api().getRewardInfos(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFailure(String.valueOf(e.getMessage())));
    }

    /** Gives dou beans with words to rewardUserId for the post/comment/reply foreignId. */
    public static void giveBamenDou(String dou, String rewardUserId, String words, String foreignId, String rewardType,
                                    Context context, RequestCallback<Rewardinfo> callback) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        // The bean count goes as the caller's text, unchecked here.
        params.put("bamen_dou_num", dou == null ? "" : dou);
        params.put("reward_user_id", rewardUserId == null ? "" : rewardUserId);
        params.put("reward_words", words == null ? "" : words);
        params.put("b_foreign_id", foreignId == null ? "" : foreignId);
        params.put("reward_type", rewardType == null ? "" : rewardType);
        // Answered on the main thread like the other static calls, with a null error message sent
        // as "null".
        api().giveBamenDou(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFailure(String.valueOf(e.getMessage())));
    }
}
