package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.RewardBean;
import com.pellanix.forum.http.bean.forum.Rewardinfo;

/** The reward page as RewardInfosPresenter answers it. */
public interface RewardInfosView {
    void showLoading(String tag);

    void hideLoading();

    void showError(String tag);

    void showRewardInfos(RewardBean rewardBean);

    void showRewardInfosEmpty(String tag);

    void showRewardInfosFail(String tag);

    void showGiveRewardSuccess(Rewardinfo rewardinfo);

    /** The giver has no phone bound. */
    void showRewardPhoneNumbEmpty(String tag);

    /** The rewarded user has no phone bound. */
    void showRewardedPhoneNumbEmpty(String tag);

    /** The reward was refused: the answer's message. */
    void showGiveRewardEmpty(String tag);

    void showGiveRewardFail(String tag);
}
