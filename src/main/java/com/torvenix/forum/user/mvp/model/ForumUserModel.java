/*
 * The single model behind both the profile-page presenter and the to-be-published presenter. Each
 * method hands its query map unchanged to the matching Retrofit call and returns that Observable,
 * so threading and the state check stay in the presenters.
 */
package com.torvenix.forum.user.mvp.model;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.user.bean.ForumUserData;
import com.torvenix.forum.user.bean.ToBePulishedData;
import com.torvenix.forum.user.mvp.contract.ForumUserContract;
import com.torvenix.forum.user.mvp.contract.ToBePublishedContract;
import com.torvenix.forum.user.serviceapi.IForumUserService;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/** Forwards the profile page's and the to-be-published list's calls to the user service. */
public class ForumUserModel implements ForumUserContract.Model, ToBePublishedContract.Model {

    /**
     * Created with each model instance, and each presenter builds its own model, so every
     * presenter gets its own service object.
     */
    private final IForumUserService mService = RetrofitManager.getInstance().create(IForumUserService.class);

    @Override
    public Observable<ForumDataObject<ForumUserData>> getUserHead(Map<String, String> map) {
        return mService.getUserHead(map);
    }

    @Override
    public Observable<GVDataObject> alterAttention(Map<String, String> map) {
        return mService.alterAttention(map);
    }

    @Override
    public Observable<ForumDataObject<List<ToBePulishedData>>> getInterface(Map<String, String> map) {
        // The contract calls this getInterface; it reads the user_audit_data list.
        return mService.getToBePublished(map);
    }
}
