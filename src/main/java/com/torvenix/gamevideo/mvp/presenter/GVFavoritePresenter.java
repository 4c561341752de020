/*
 * Forwards favourites paging and likes to GameVideoModule, and lets the GVPresenters helpers
 * deliver them to the view. It builds and sends watch-time reports itself.
 */
package com.torvenix.gamevideo.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.mvp.contract.GVMyFavoriteContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

/**
 * 我的收藏列表，点赞 / 取消点赞，以及播放时长上报（结果不回给视图）。
 */
public class GVFavoritePresenter implements GVMyFavoriteContract.Presenter {
    private final Context mContext;
    private final GVMyFavoriteContract.View mView;

    public GVFavoritePresenter(Context context, GVMyFavoriteContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getFavoriteBeanList(Map<String, String> params) {
        GVPresenters.list(GameVideoModule.getInstance().favoriteList(params), mView::getFavoriteBeanList);
    }

    @Override
    public void alterLike(Map<String, String> params) {
        GVPresenters.answer(GameVideoModule.getInstance().alterLike(params), mView::alterLike);
    }

    @Override
    public void videoPlayTime(int videoId, long seconds) {
        // Falls back to a Context that GVPresenters.context derives from the view when none was
        // given, so the common parameters can still be built.
        Map<String, String> params = GVHttpUtils.getPublicParams(mContext != null ? mContext : GVPresenters.context(mView));
        params.put("relationId", String.valueOf(videoId));
        // The fixed relationType "2" and playPositionType "1" match what GVHomePresenter sends for
        // the same report.
        params.put("relationType", "2");
        params.put("playPositionType", "1");
        params.put("videoSecondWatched", String.valueOf(seconds));
        // MySubscriber consumes the answer, and no observeOn is applied, so the view is never
        // called from here.
        GameVideoModule.getInstance().videoPlayTime(params).subscribe(new MySubscriber<GVDataObject>());
    }
}
