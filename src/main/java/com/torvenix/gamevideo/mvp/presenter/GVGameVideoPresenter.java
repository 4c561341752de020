/*
 * Serves a game's video page. The list goes through GVPresenters.list to the view, and likes go
 * through GVWatchModule.request to the caller's HttpBack.
 */
package com.torvenix.gamevideo.mvp.presenter;

import android.content.Context;

import com.torvenix.gamevideo.http.GVWatchModule;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVGameVideoContract;

import java.util.Map;

/**
 * 一个游戏的视频列表与点赞。
 */
public class GVGameVideoPresenter implements GVGameVideoContract.Presenter {
    private final Context mContext;
    private final GVGameVideoContract.View mView;

    public GVGameVideoPresenter(Context context, GVGameVideoContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void appVideoList(Map<String, String> params) {
        // The caller's params are passed unchanged, so they must already include app_id and the
        // paging fields.
        GVPresenters.list(GameVideoModule.getInstance().appVideoList(params), mView::appVideoList);
    }

    @Override
    public void alterLike(Map<String, String> params, HttpBack back) {
        // The call is built by GameVideoModule but delivered by GVWatchModule.request, the same
        // path GVHomePresenter.videoPraise uses.
        GVWatchModule.request(GameVideoModule.getInstance().alterLike(params), back);
    }
}
