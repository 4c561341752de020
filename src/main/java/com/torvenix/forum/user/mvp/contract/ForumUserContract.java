package com.torvenix.forum.user.mvp.contract;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.user.bean.ForumUserData;
import com.torvenix.gamevideo.bean.GVDataObject;

import io.reactivex.Observable;

import java.util.Map;

/**
 * A forum user's profile page: its head (user_id names the user; none means the signed-in user)
 * and following or unfollowing that user (by_user_id, flag "1" follow / "2" unfollow).
 */
public interface ForumUserContract {
    interface Model {
        Observable<ForumDataObject<ForumUserData>> getUserHead(Map<String, String> map);

        /**
         * The view reads the new follow state from this answer's data.
         */
        Observable<GVDataObject> alterAttention(Map<String, String> map);
    }

    /**
     * Neither Presenter nor View extends BasePresenter or BaseView, so there is no setPresenter
     * call and no bindAutoDispose here.
     */
    interface Presenter {
        void getUserHead(Map<String, String> map);

        void alterAttention(Map<String, String> map);
    }

    interface View {
        /** The head, or null when it could not be had. */
        void getUserHead(ForumUserData data);

        /** The answer (its data is the new follow state), or null when the call failed. */
        void alterAttention(GVDataObject data);
    }
}
