/*
 * A BmUserListFragment that lists the rows of the myComments request under a fixed empty text. It
 * adds nothing to the public and paging parameters the base class puts in.
 */
package com.torvenix.pellanix.mvp.ui.fragment.user;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.http.BmUserCenterModule;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * My games: the user's comments on games.
 */
public class MyCommentsFragment extends BmUserListFragment {

    @Override
    protected Flowable<DataObject<List<JsonObject>>> request(Map<String, Object> params) {
        return BmUserCenterModule.getInstance().myComments(params);
    }

    @Override
    protected String emptyText() {
        return "还没有发表过评论";
    }
}
