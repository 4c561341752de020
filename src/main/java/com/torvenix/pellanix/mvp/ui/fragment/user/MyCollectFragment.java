/*
 * A BmUserListFragment over the my-games request, switched by one boolean argument between played
 * and collected games. That flag sets both the request parameter and the empty text.
 */
package com.torvenix.pellanix.mvp.ui.fragment.user;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.http.BmUserCenterModule;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * My games: the games the user played, or (collect) the games the user collected.
 */
public class MyCollectFragment extends BmUserListFragment {

    public static MyCollectFragment getInstance(boolean collect) {
        MyCollectFragment fragment = new MyCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("collect", collect);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isCollect() {
        // Without arguments, as with the plain constructor, this reads false, meaning played
        // games.
        return getArguments() != null && getArguments().getBoolean("collect");
    }

    @Override
    protected Flowable<DataObject<List<JsonObject>>> request(Map<String, Object> params) {
        // The flag is sent as 1 or 0, not as a boolean.
        params.put("collect", isCollect() ? 1 : 0);
        return BmUserCenterModule.getInstance().myGames(params);
    }

    @Override
    protected String emptyText() {
        return isCollect() ? "还没有收藏的游戏" : "还没有玩过的游戏";
    }
}
