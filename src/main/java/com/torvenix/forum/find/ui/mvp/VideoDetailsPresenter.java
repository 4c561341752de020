/*
 * Builds query maps for the short-video detail feed and its side actions, then sends them. Each
 * map starts from GVHttpUtils.getPublicParams, and the call adds its own keys. The feed list goes
 * through the forum Retrofit service and is observed on the main thread. Play-time, browsing and
 * download reports go through GVWatchModule.report. Follow, praise and no-interest go through
 * GVWatchModule.request with an HttpBack. A successful no-interest posts an InterestRefreshEvent
 * on the default EventBus, and a passed exam check writes into ACache; only getVideoListData reads
 * the view.
 */
package com.torvenix.forum.find.ui.mvp;

import android.content.Context;

import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.retrofit.serviceapi.IFindService;
import com.torvenix.gamevideo.event.InterestRefreshEvent;
import com.torvenix.gamevideo.http.GVWatchModule;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Runs the short-video detail feed's calls on the game-video server and hands answers back on the
 * main thread. The view may be null (the find tab only asks for the exam check). Reports are
 * fire-and-forget.
 */
public class VideoDetailsPresenter implements VideoDetailsContract.Persenter {
    /**
     * Sent as page_max with every feed request; page_start is the caller's pageNum passed through
     * unchanged.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Source of the public parameters for every call, and of the ACache instance in is_exam.
     */
    private final Context mContext;
    /**
     * Read only by getVideoListData, which checks it for null in both the success and error
     * branches.
     */
    private final VideoDetailsContract.View mView;

    public VideoDetailsPresenter(Context context, VideoDetailsContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getVideoListData(int pageNum, String videoId) {
        // A fresh public-params map for this call. A null videoId is sent as an empty string
        // rather than left out of the query.
        Map<String, String> map = GVHttpUtils.getPublicParams(mContext);
        map.put("video_id", videoId == null ? "" : videoId);
        map.put("page_start", String.valueOf(pageNum));
        map.put("page_max", String.valueOf(PAGE_SIZE));
        // There is no subscribeOn here because RetrofitManager's call adapter already subscribes
        // on the io scheduler. A non-"1" state and a network error both hand null to the view, so
        // the view cannot tell them apart. Example: pageNum 2 sends page_start "2" and page_max
        // "10".
        RetrofitManager.getInstance().create(IFindService.class).getVideoListData(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (mView != null) {
                        mView.videoHomeRefreshView("1".equals(o.getState()) ? o.getData() : null);
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.videoHomeRefreshView(null);
                    }
                });
    }

    @Override
    public void videoPlayTime(int videoId, long seconds) {
        Map<String, String> map = GVHttpUtils.getPublicParams(mContext);
        // The video id goes as relationId and the watched seconds as videoSecondWatched, both as
        // decimal strings. The call object comes from GameVideoModule, not from the GVWatchModule
        // service the other reports use.
        map.put("relationId", String.valueOf(videoId));
        map.put("videoSecondWatched", String.valueOf(seconds));
        GVWatchModule.report(GameVideoModule.getInstance().videoPlayTime(map));
    }

    @Override
    public void userBrowsingReport(String appId, int videoId) {
        Map<String, String> map = GVHttpUtils.getPublicParams(mContext);
        // A null appId becomes an empty string, while downloadReport puts its appId in as given.
        map.put("app_id", appId == null ? "" : appId);
        map.put("video_id", String.valueOf(videoId));
        GVWatchModule.report(GVWatchModule.getInstance().service().userBrowsingReport(map));
    }

    @Override
    public void videoFollow(Map<String, String> map, HttpBack back) {
        // The caller builds the whole map; no public parameters are added here, and the outcome
        // reaches the caller's HttpBack.
        GVWatchModule.request(GameVideoModule.getInstance().alterAttention(map), back);
    }

    @Override
    public void videoPraise(Map<String, String> map, HttpBack back) {
        // Like videoFollow, the map is sent exactly as the caller built it, and the outcome goes
        // to the caller's HttpBack.
        GVWatchModule.request(GameVideoModule.getInstance().alterLike(map), back);
    }

    @Override
    public void downloadReport(int userId, int videoId, String appId) {
        Map<String, String> map = GVHttpUtils.getPublicParams(mContext);
        map.put("user_id", String.valueOf(userId));
        map.put("video_id", String.valueOf(videoId));
        map.put("app_id", appId);
        GVWatchModule.report(GVWatchModule.getInstance().service().downloadReport(map));
    }

    /** On success the feed drops the video at position (InterestRefreshEvent). */
    @Override
    public void noInterest(int videoId, String type, int position) {
        Map<String, String> map = GVHttpUtils.getPublicParams(mContext);
        map.put("video_id", String.valueOf(videoId));
        map.put("type", type);
        // The position argument is captured and passed unchanged into the event. A failure is
        // dropped, so the feed keeps the item.
        GVWatchModule.request(GVWatchModule.getInstance().service().noInterest(map), new HttpBack<Object>() {
            @Override
            public void success(Object o) {
                EventBus.getDefault().post(new InterestRefreshEvent(position));
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    /** Caches "is_exam" + user id once the server says the user passed the publishers' exam. */
    @Override
    public void is_exam() {
        // The user id is read before the request starts. The cache key therefore names the user
        // signed in when the call began, even if the answer arrives later.
        int userId = SystemUserCache.getSystemUserCache().id;
        GVWatchModule.getInstance().service().isExam(GVHttpUtils.getPublicParams(mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Both the answer state and its data must be "1". Any other answer, or an
                    // error, leaves the cache as it was, and nothing here removes the key.
                    if ("1".equals(o.getState()) && "1".equals(o.getData())) {
                        ACache.get(mContext).put("is_exam" + userId, "1");
                    }
                }, throwable -> { });
    }
}
