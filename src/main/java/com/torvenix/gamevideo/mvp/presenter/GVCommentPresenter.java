/*
 * Builds comment requests for one video from the common parameters plus fields for each call, and
 * sends them through GVWatchModule's service. Comment pages are subscribed here and delivered on
 * the main thread. Sending, replying, liking comments and loading more replies go through
 * GVWatchModule.request, which reports to the caller's HttpBack. The view is used only for comment
 * pages.
 */
package com.torvenix.gamevideo.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvenix.gamevideo.bean.GVCommentReplys;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.http.GVWatchModule;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVCommentContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads and sends the comments of a video. Pages come back to the view on the main thread, null
 * when the request failed or the server refused it.
 */
public class GVCommentPresenter implements GVCommentContract.Persenter {
    /**
     * Read only by the three methods that build parameters here.
     */
    private final Context context;
    private final GVCommentContract.View view;

    public GVCommentPresenter(Context context, GVCommentContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The subscription is not kept, so nothing here cancels a page request once it has started.
     */
    @SuppressLint("CheckResult")
    @Override
    public void videoComments(String videoId, int pageStart, int pageMax) {
        // pageStart and pageMax are sent as decimal strings; for example, 0 and 20 become "0" and
        // "20".
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("video_id", videoId);
        params.put("page_start", String.valueOf(pageStart));
        params.put("page_max", String.valueOf(pageMax));
        // A state other than "1", such as "0", gives the view null exactly as a network error
        // does, so the view cannot tell a refusal from a failure.
        GVWatchModule.getInstance().service().videoComments(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> view.commentsRefreshView("1".equals(o.getState()) ? o.getData() : null),
                        throwable -> view.commentsRefreshView(null));
    }

    @Override
    public void sendComment(String videoId, String content, String callUserIds, String imei, HttpBack back) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("video_id", videoId);
        params.put("content", content);
        params.put("call_user_ids", callUserIds);
        // callUserIds and imei are put into the map as given, with no check on their content.
        params.put("imei", imei);
        GVWatchModule.request(GVWatchModule.getInstance().service().sendComment(params), back);
    }

    @Override
    public void sendCommentReply(String commentId, String content, String byUserId, String callUserIds, String imei, HttpBack back) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("comment_id", commentId);
        params.put("content", content);
        params.put("by_user_id", byUserId);
        params.put("call_user_ids", callUserIds);
        params.put("imei", imei);
        GVWatchModule.request(GVWatchModule.getInstance().service().sendCommentReply(params), back);
    }

    /**
     * params must already hold the common parameters and the target fields. Unlike the sending
     * methods, this one adds nothing to the map.
     */
    @Override
    public void commentPraise(Map<String, String> params, HttpBack back) {
        GVWatchModule.request(GVWatchModule.getInstance().service().commentPraise(params), back);
    }

    /**
     * Works like commentPraise: the caller's map is sent unchanged, and back receives the typed
     * reply page.
     */
    @Override
    public void getMoreReply(Map<String, String> params, HttpBack<GVDataObject<GVCommentReplys>> back) {
        GVWatchModule.request(GVWatchModule.getInstance().service().moreReply(params), back);
    }
}
