/*
 * getRewardRecordInfos puts the target id, reward type, rewarding user and page window on the
 * request map and calls getRewardRecords. The answer reaches the view on the main thread.
 * initialized() does nothing, so records load only when getRewardRecordInfos is called. No
 * disposable is kept, so detach() only stops delivery through the view null check and does not
 * cancel the request.
 */
package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.RewardRecordBean;
import com.pellanix.forum.ui.presenter.Presenter;
import com.pellanix.forum.ui.view.RewardRecordView;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/** 打赏记录: pages of the rewards given to a post, comment or reply. */
public class RewardRecordPresenter implements Presenter {

    private final Context context;
    private RewardRecordView view;

    public RewardRecordPresenter(Context context, RewardRecordView view) {
        this.context = context;
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    @Override
    public void initialized() {
    }

    /** The records from pageIndex on: an empty first page is "打赏记录数据为空", an empty later one "没有更多啦". */
    public void getRewardRecordInfos(String foreignId, String rewardType, String rewardUserId, int pageIndex, int pageSize) {
        Map<String, String> params = RequestHelperUtils.getRequestMap(context);
        // Null ids or type are sent as "". pageIndex and pageSize go as decimal text under
        // page_start and page_max.
        params.put("b_foreign_id", foreignId == null ? "" : foreignId);
        params.put("reward_type", rewardType == null ? "" : rewardType);
        params.put("reward_user_id", rewardUserId == null ? "" : rewardUserId);
        params.put("page_start", String.valueOf(pageIndex));
        params.put("page_max", String.valueOf(pageSize));
        BamenForumService.api().getRewardRecords(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((RewardRecordBean bean) -> {
                    if (view == null) {
                        return;
                    }
                    // A refused answer goes to showRewardRecordFaile with the server's message. A
                    // failed request goes to showError instead.
                    if (!"1".equals(bean.state)) {
                        view.showRewardRecordFaile(bean.msg);
                    } else if (bean.data == null || bean.data.isEmpty()) {
                        // Only pageIndex 0 gets the first-page empty text. Any other index with no
                        // rows, such as 3, gets "没有更多啦".
                        view.showRewardRecordEmpty(pageIndex == 0 ? "打赏记录数据为空" : "没有更多啦");
                    } else {
                        view.showRewardRecordInfos(bean);
                    }
                }, e -> {
                    if (view != null) {
                        view.showError(String.valueOf(e.getMessage()));
                    }
                });
    }
}
