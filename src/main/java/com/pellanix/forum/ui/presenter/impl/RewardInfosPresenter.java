/*
 * Runs two reward requests for a post and turns each response into calls on a RewardInfosView.
 * getRewardInfos loads the existing reward data, and giveBamenDou sends a reward. Both methods do
 * nothing unless a view is attached. They then show a loading state and hand the request to
 * BamenForumService with a callback that checks the view again before using it. detach() clears
 * the view, so a response that arrives afterwards is dropped without touching the UI.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.pellanix.forum.http.api.RequestCallback;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.RewardBean;
import com.pellanix.forum.http.bean.forum.Rewardinfo;
import com.pellanix.forum.ui.presenter.Presenter;
import com.pellanix.forum.ui.view.RewardInfosView;
import com.torvenix.pellanix.mgame.R;

/**
 * 描述： 打赏
 */
public class RewardInfosPresenter implements Presenter {
    /**
     * Passed to BamenForumService with each request and used to read the fallback string resource
     * in giveBamenDou.
     */
    private Context context;
    /**
     * Set in the constructor and cleared by detach(); every UI call is guarded by a null check on
     * it.
     */
    private RewardInfosView mRewardInfosView;

    public RewardInfosPresenter(Context context, RewardInfosView mRewardInfosView) {
        this.context = context;
        this.mRewardInfosView = mRewardInfosView;
    }

    public void detach() {
        this.mRewardInfosView = null;
    }

    /**
     * Empty: the presenter needs no setup beyond its constructor.
     */
    @Override
    public void initialized() {

    }

    /**
     * 描述：获取打赏数据
     */
    public void getRewardInfos(String postId, String userId) {
        // With no view attached, the request is not sent at all.
        if (null != mRewardInfosView) {
            mRewardInfosView.showLoading("");
            BamenForumService.getRewardInfos(postId, userId, context,new RequestCallback<RewardBean>() {
                @Override
                public void onSuccess(RewardBean rewardBean) {
                    if (null != mRewardInfosView) {
                        // A null response or one with an empty msg only gets hideLoading().
                        if (rewardBean != null && !TextUtils.isEmpty(rewardBean.msg)) {
                            // 1 正确返回奖励数据
                            if (rewardBean.state.equals("1") && null != rewardBean.data) {
                                mRewardInfosView.showRewardInfos(rewardBean);
                                mRewardInfosView.hideLoading();
                            } else {//奖励数据为空
                                mRewardInfosView.showRewardInfosEmpty(rewardBean.msg);
                                mRewardInfosView.hideLoading();
                            }
                        } else {
                            mRewardInfosView.hideLoading();
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (null != mRewardInfosView) {
                        // The failure path reports the message and also ends the loading state, as
                        // every success branch does.
                        mRewardInfosView.showRewardInfosFail(msg);
                        mRewardInfosView.hideLoading();
                    }

                }
            });
        }
    }

    /**
     * 描述：打赏人送出八门豆
     */

    public void giveBamenDou(String postId, String point, String postInfo, String objectType,String userId) {
        if (null != mRewardInfosView) {
            mRewardInfosView.showLoading("");
            // The point value, post info and object type go to the service as given; the callback
            // maps the returned state string to one of the view's reward outcomes.
            BamenForumService.giveBamenDou( postId, point, postInfo, objectType,userId,context, new RequestCallback<Rewardinfo>() {
                @Override
                public void onSuccess(Rewardinfo rewardinfo) {
                    if (null != mRewardInfosView) {
                        if (rewardinfo != null) {
                            //1 操作成功
                            if (rewardinfo.state.equals("1")) {
                                mRewardInfosView.showGiveRewardSuccess(rewardinfo);
                                //20501001  未绑定手机
                            } else if (rewardinfo.state.equals("20501001")) {
                                mRewardInfosView.showRewardPhoneNumbEmpty(rewardinfo.msg);
                                //20501002  被打赏人未绑定手机
                            } else if (rewardinfo.state.equals("20501002")) {
                                mRewardInfosView.showRewardedPhoneNumbEmpty(rewardinfo.msg);
                                //打赏失败
                            } else if (rewardinfo.state.equals("0")) {
                                mRewardInfosView.showGiveRewardEmpty(rewardinfo.msg);
                            } else {//奖励数据为空
                                mRewardInfosView.showGiveRewardEmpty(rewardinfo.msg);
                            }
                        } else {
                            //打赏数据返回为空，返回空数据说明，出现了未知的异常，但是主要数据没有返回，所以告诉用户打赏失败
                            mRewardInfosView.showGiveRewardEmpty(context.getString(R.string.dz_reward_data_empty));
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (null != mRewardInfosView) {
                        mRewardInfosView.showGiveRewardFail(msg);
                    }
                }
            });
        }
    }
}
