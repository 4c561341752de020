/*
 * Builds the reward-record request from the public parameters plus the video, reward type,
 * rewarded user and page window, then hands the view the page data on the main thread.
 */
package com.torvenix.gamevideo.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvenix.gamevideo.http.GVWatchModule;
import com.torvenix.gamevideo.mvp.contract.GVShangMoreContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the reward records of a video from an offset; a failed page comes back as null.
 */
public class GVShangMorePresenter implements GVShangMoreContract.Presenter {
    private final Context context;
    private final GVShangMoreContract.View view;

    public GVShangMorePresenter(Context context, GVShangMoreContract.View view) {
        this.context = context;
        this.view = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getShangMore(String foreignId, String rewardType, String rewardUserId, int pageStart, int pageSize) {
        Map<String, String> params = GVHttpUtils.getPublicParams(context);
        params.put("foreign_id", foreignId);
        params.put("reward_type", rewardType);
        params.put("reward_user_id", rewardUserId);
        params.put("page_start", String.valueOf(pageStart));
        // pageStart and pageSize go out unchanged as decimal strings under page_start and
        // page_max.
        params.put("page_max", String.valueOf(pageSize));
        // Only state "1" yields the data; any other state and any request error both give
        // refreshView null, so the view cannot tell them apart.
        GVWatchModule.getInstance().service().rewardRecords(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> view.refreshView("1".equals(o.getState()) ? o.getData() : null),
                        throwable -> view.refreshView(null));
    }
}
