/*
 * Runs the feed's requests against two clients. GVWatchModule's service handles the feed, the
 * browse, download and activity reports, the exam check and not-interested. GameVideoModule
 * handles watch time, likes and follows. Reports go through GVWatchModule.report with no view
 * callback. Likes, follows and not-interested go through GVWatchModule.request, and noInterest
 * turns a success into an EventBus event instead of calling the view.
 */
package com.torvenix.gamevideo.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.gamevideo.event.InterestRefreshEvent;
import com.torvenix.gamevideo.bean.VideoHomeDataRequest;
import com.torvenix.gamevideo.http.GVWatchModule;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVHomeContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * The feed's requests. Pages reach the view on the main thread (null data when the request failed
 * or was refused); a not-interested video that the server accepted is posted as an
 * InterestRefreshEvent; a passed publishing exam is kept in the cache under "is_exam" + user id.
 */
public class GVHomePresenter implements GVHomeContract.Persenter {
    private final Context context;
    private final GVHomeContract.View view;

    public GVHomePresenter(Context context, GVHomeContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The subscription is not kept, so a feed request cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getVideoHomeData(VideoHomeDataRequest request) {
        // The request object is sent as it is, without the common parameters the other methods
        // add, so everything the server needs must already be in VideoHomeDataRequest.
        GVWatchModule.getInstance().service().videoHome(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // State "1" with null data also counts as failure. The list and the behaviour
                    // are taken from the same answer, so they always belong to the same page.
                    if ("1".equals(o.getState()) && o.getData() != null) {
                        view.videoHomeRefreshView(o.getData().getVideo_infos(), o.getData().getUser_behaviour());
                    } else {
                        view.videoHomeRefreshView(null, null);
                    }
                }, throwable -> view.videoHomeRefreshView(null, null));
    }

    @Override
    public void videoPlayTime(int videoId, long time) {
        // time is sent as a decimal string, next to the fixed relationType "2" and
        // playPositionType "1" that GVFavoritePresenter also uses.
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("relationId", String.valueOf(videoId));
        params.put("relationType", "2");
        params.put("playPositionType", "1");
        params.put("videoSecondWatched", String.valueOf(time));
        // The call is built by GameVideoModule but sent through GVWatchModule.report, so nothing
        // comes back to the view.
        GVWatchModule.report(GameVideoModule.getInstance().videoPlayTime(params));
    }

    @Override
    public void userBrowsingReport(String appId, int videoId) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("app_id", appId);
        params.put("video_id", String.valueOf(videoId));
        GVWatchModule.report(GVWatchModule.getInstance().service().userBrowsingReport(params));
    }

    @Override
    public void downloadReport(int userId, int videoId, String appId) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        // userId is sent as its own field, in addition to whatever the common parameters hold.
        params.put("user_id", String.valueOf(userId));
        params.put("video_id", String.valueOf(videoId));
        params.put("app_id", appId);
        GVWatchModule.report(GVWatchModule.getInstance().service().downloadReport(params));
    }

    @Override
    public void userActiveReport(String state, String whichUI) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("state", state);
        params.put("which_ui", whichUI);
        GVWatchModule.report(GVWatchModule.getInstance().service().userActiveReport(params));
    }

    /**
     * Sends only the common parameters. The answer is not passed to the view.
     */
    @SuppressLint("CheckResult")
    @Override
    public void is_exam() {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        GVWatchModule.getInstance().service().isExam(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Only a state "1" answer whose data equals the string "1" is stored. Any
                    // other answer, or an error, leaves the cache as it was, so a stored pass is
                    // never cleared here.
                    if ("1".equals(o.getState()) && "1".equals(o.getData())) {
                        // The key includes the current user id, so each account has its own flag;
                        // for example, user 42 is stored under "is_exam42".
                        ACache.get(context).put("is_exam" + SystemUserCache.getSystemUserCache().id, "1");
                    }
                }, throwable -> { });
    }

    @Override
    public void videoFollow(Map<String, String> params, HttpBack back) {
        GVWatchModule.request(GameVideoModule.getInstance().alterAttention(params), back);
    }

    @Override
    public void videoPraise(Map<String, String> params, HttpBack back) {
        GVWatchModule.request(GameVideoModule.getInstance().alterLike(params), back);
    }

    @Override
    public void noInterest(int videoId, String type, int position) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("video_id", String.valueOf(videoId));
        params.put("type", type);
        // position is captured when the call is made. If rows shift before the answer arrives, the
        // event still carries the old index.
        GVWatchModule.request(GVWatchModule.getInstance().service().noInterest(params), new HttpBack<Object>() {
            @Override
            public void success(Object o) {
                // Posted to EventBus's default bus, so whichever subscriber is registered removes
                // the row; view is not called.
                EventBus.getDefault().post(new InterestRefreshEvent(position));
            }

            @Override
            public void fail(String msg) {
                // An empty message, which is what a network failure produces, falls back to the
                // fixed network-error text.
                BMToast.show(context, TextUtils.isEmpty(msg) ? "网络连接异常" : msg);
            }
        });
    }
}
