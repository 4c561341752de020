/*
 * Declares the three Retrofit GET calls behind the profile page and the audit list. Each takes
 * every parameter through @QueryMap, so all of them travel in the query string.
 */
package com.torvenix.forum.user.serviceapi;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.user.bean.ForumUserData;
import com.torvenix.forum.user.bean.ToBePulishedData;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** A forum user's profile head, following, and the signed-in user's items in audit. */
public interface IForumUserService {
    @GET("bbs_four/user_home_head")
    Observable<ForumDataObject<ForumUserData>> getUserHead(@QueryMap Map<String, String> map);

    /**
     * The answer uses the GVDataObject wrapper, not ForumDataObject, and the presenter passes it
     * to the view without checking its state.
     */
    @GET("bbs_four/alter_attention")
    Observable<GVDataObject> alterAttention(@QueryMap Map<String, String> map);

    /**
     * Read by ForumUserModel.getInterface on behalf of the to-be-published presenter.
     */
    @GET("bbs_four/user_audit_data")
    Observable<ForumDataObject<List<ToBePulishedData>>> getToBePublished(@QueryMap Map<String, String> map);
}
