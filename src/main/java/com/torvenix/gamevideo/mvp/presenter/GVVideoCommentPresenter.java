/*
 * Backs the single-video screen. Details and comment sending go straight to the watch service and
 * call the view on the main thread with a result or null. Likes and follows pass the caller's
 * HttpBack to GVWatchModule.request. The download and watch-time reports go through
 * GVWatchModule.report with public parameters built from context, and the view hears nothing of
 * them.
 */
package com.torvenix.gamevideo.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvenix.gamevideo.http.GVWatchModule;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVVideoCommentContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * One video opened on its own: loads it, sends comments under it, likes and follows through the
 * caller's HttpBack, and sends the download and watch-time reports.
 */
public class GVVideoCommentPresenter implements GVVideoCommentContract.Presenter {
    private final Context context;
    private final GVVideoCommentContract.View view;

    public GVVideoCommentPresenter(Context context, GVVideoCommentContract.View view) {
        this.context = context;
        this.view = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getVideoDetailsInfo(Map<String, String> params) {
        GVWatchModule.getInstance().service().videoDetails(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> view.getVideoDetailsInfo("1".equals(o.getState()) ? o.getData() : null),
                        throwable -> view.getVideoDetailsInfo(null));
    }

    @SuppressLint("CheckResult")
    @Override
    public void sendComment(Map<String, String> params) {
        GVWatchModule.getInstance().service().sendComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> view.sendComment("1".equals(o.getState()) ? o : null),
                        throwable -> view.sendComment(null));
    }

    @Override
    public void videoPraise(Map<String, String> params, HttpBack back) {
        // The like request comes from GameVideoModule, the same alterLike call the list screens
        // use, but its outcome goes to back rather than to the view.
        GVWatchModule.request(GameVideoModule.getInstance().alterLike(params), back);
    }

    @Override
    public void videoFollow(Map<String, String> params, HttpBack back) {
        GVWatchModule.request(GameVideoModule.getInstance().alterAttention(params), back);
    }

    @Override
    public void downloadReport(int userId, int videoId, String appId) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("user_id", String.valueOf(userId));
        params.put("video_id", String.valueOf(videoId));
        params.put("app_id", appId);
        GVWatchModule.report(GVWatchModule.getInstance().service().downloadReport(params));
    }

    @Override
    public void videoPlayTime(int videoId, long time) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("relationId", String.valueOf(videoId));
        params.put("relationType", "2");
        params.put("playPositionType", "1");
        // Same keys and fixed values as GVRleasedListPresenter.videoPlayTime; time is sent as a
        // decimal string under videoSecondWatched.
        params.put("videoSecondWatched", String.valueOf(time));
        GVWatchModule.report(GameVideoModule.getInstance().videoPlayTime(params));
    }
}
