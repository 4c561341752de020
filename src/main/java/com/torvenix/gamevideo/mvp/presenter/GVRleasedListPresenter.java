/*
 * Loads the released and followed video lists, toggles likes and reports watch time. Both lists go
 * through GVPresenters.list, which gives a list (empty when a successful answer has none) or null
 * on failure. A like hands the view the whole answer in any state, or null when the request fails.
 * Watch time is sent without telling the view.
 */
package com.torvenix.gamevideo.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.mvp.contract.GVMyReleasedContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

/**
 * 已发布 / 关注视频列表，点赞，以及播放时长上报（结果不回给视图）。
 */
public class GVRleasedListPresenter implements GVMyReleasedContract.Presenter {
    private final Context mContext;
    private final GVMyReleasedContract.View mView;

    public GVRleasedListPresenter(Context context, GVMyReleasedContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getReleasedList(Map<String, String> params) {
        GVPresenters.list(GameVideoModule.getInstance().releasedList(params), mView::getReleasedList);
    }

    @Override
    public void getFollowList(Map<String, String> params) {
        GVPresenters.list(GameVideoModule.getInstance().followList(params), mView::getFollowList);
    }

    @Override
    public void alterLike(Map<String, String> params) {
        GVPresenters.answer(GameVideoModule.getInstance().alterLike(params), mView::alterLike);
    }

    @Override
    public void videoPlayTime(int videoId, long seconds) {
        // The context falls back to the view when it is a Context, else to the application
        // context; for example, a null mContext with an Activity view uses that Activity.
        Map<String, String> params = GVHttpUtils.getPublicParams(mContext != null ? mContext : GVPresenters.context(mView));
        params.put("relationId", String.valueOf(videoId));
        params.put("relationType", "2");
        params.put("playPositionType", "1");
        params.put("videoSecondWatched", String.valueOf(seconds));
        // There is no observeOn here because nothing in this call touches the UI.
        GameVideoModule.getInstance().videoPlayTime(params).subscribe(new MySubscriber<GVDataObject>());
    }
}
