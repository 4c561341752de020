package com.torvenix.forum.user.earnings.serviceapi;

import com.torvenix.forum.user.earnings.bean.EarningsData;
import com.torvenix.forum.user.earnings.bean.RewardData;
import com.torvenix.forum.user.earnings.bean.VideoEarningsEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The signed-in user's (token) earnings: the totals, and pages (page_start offset, page_max) of
 * short-video earnings, rewards received and rewards given.
 */
public interface IEarningsService {
    /**
     * Each map entry goes out as a query parameter unchanged, token included.
     */
    @GET("bbs_four/user_profit_total")
    Observable<EarningsData> getEarningsAmount(@QueryMap Map<String, String> map);

    @GET("bbs_four/user_video_profit")
    Observable<VideoEarningsEntity> getVideoEarningsList(@QueryMap Map<String, String> map);

    @GET("bbs_four/user_reward_income")
    Observable<RewardData> getIncomeList(@QueryMap Map<String, String> map);

    @GET("bbs_four/user_reward_expenses")
    Observable<RewardData> getExpensesList(@QueryMap Map<String, String> map);
}
