/*
 * Adapts the Retrofit-built reply service to the contract's Model. It returns the service
 * observables unchanged, so the caller picks the threads and owns the subscription.
 */
package com.torvenix.forum.user.reply.mvp;

import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.PraiseBean;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.user.reply.bean.ReplyBean;
import com.torvenix.forum.user.reply.serviceapi.IReplyService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ReplyModel implements ReplyContract.Model {

    IReplyService mReplyService;

    /**
     * The service proxy is created once for each model from the shared Retrofit manager, and
     * request maps are forwarded without changes.
     */
    public ReplyModel() {
        mReplyService = RetrofitManager.getInstance().create(IReplyService.class);
    }

    @Override
    public Observable<ForumDataObject<List<ReplyBean>>> getReplyPostList(Map<String, String> map) {
        return mReplyService.getReplyPostList(map);
    }

    @Override
    public Observable<PraiseBean> requestPraise(Map<String, String> map) {
        return mReplyService.requestPraise(map);
    }
}
