package com.torvenix.forum.user.reply.serviceapi;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.user.reply.bean.ReplyBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * A user's replies (user_id, list_state "0" all / "1" on videos / "2" on posts, page_start offset,
 * page_max) and liking one; all parameters go as query strings.
 */
public interface IReplyService {
    /**
     * page_start is an offset, not a page number. With page_max "10", the third page starts at
     * "20".
     */
    @GET("bbs_four/user_reply_data")
    Observable<ForumDataObject<List<ReplyBean>>> getReplyPostList(@QueryMap Map<String, String> map);

    /**
     * This answer is a bare PraiseBean, not wrapped in ForumDataObject.
     */
    @GET("bbs_four/data_praise")
    Observable<PraiseBean> requestPraise(@QueryMap Map<String, String> map);
}
