package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.RewardRecordBean;

/** The reward records page as RewardRecordPresenter answers it. */
public interface RewardRecordView {
    void showError(String faileMessage);

    void showLoading(String loadingMessage);

    void hideLoading();

    void showRewardRecordInfos(RewardRecordBean rewardRecordBean);

    /** "打赏记录数据为空" for a first page without records, "没有更多啦" past the last one. */
    void showRewardRecordEmpty(String emptyMessage);

    void showRewardRecordFaile(String faileMessage);
}
