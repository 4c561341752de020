/*
 * Two reward calls on a video. getData fetches the reward panel and gives the view its data on the
 * main thread, or null when the state isn't "1" or the request fails. videoBDGive sends a reward
 * through GVWatchModule.request and relays the outcome to the caller's HttpBack, showing a toast
 * first on failure.
 */
package com.torvenix.gamevideo.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pellanix.basecommonlib.utils.BMToast;
import com.torvenix.gamevideo.http.GVWatchModule;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.mvp.contract.GVShangContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the reward panel of a video and gives rewards. A refused reward (e.g. not enough beans)
 * shows the server's message.
 */
public class GVShangPresenter implements GVShangContract.Presenter {
    private final Context context;
    private final GVShangContract.View view;

    public GVShangPresenter(Context context, GVShangContract.View view) {
        this.context = context;
        this.view = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getData(String videoId, String rewardType) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("foreign_id", videoId);
        params.put("reward_type", rewardType);
        GVWatchModule.getInstance().service().rewardInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> view.refreshView("1".equals(o.getState()) ? o.getData() : null),
                        throwable -> view.refreshView(null));
    }

    @Override
    public void videoBDGive(String videoId, String rewardType, String rewardUserId, String douNum, String rewardWords, HttpBack back) {
        // All six values go in as given, with no checks here; only the public parameters come from
        // context.
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("foreign_id", videoId);
        params.put("reward_type", rewardType);
        params.put("reward_user_id", rewardUserId);
        params.put("dou_num", douNum);
        params.put("reward_words", rewardWords);
        GVWatchModule.request(GVWatchModule.getInstance().service().rewardGive(params), new HttpBack<Object>() {
            @Override
            public void success(Object o) {
                // Success passes the answer through untouched.
                back.success(o);
            }

            @Override
            public void fail(String msg) {
                // An empty or null message falls back to a fixed network-error text for the toast,
                // but back.fail still gets the original msg, which may be empty.
                BMToast.show(context, TextUtils.isEmpty(msg) ? "网络连接异常" : msg);
                back.fail(msg);
            }
        });
    }
}
