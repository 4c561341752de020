/*
 * Loads the new-user welfare rewards: the Presenter passes its map to the Model, whose Observable
 * yields a DataObject-wrapped BmNewUserWelfare that the View receives unwrapped.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserWelfare;

import io.reactivex.Observable;

import java.util.Map;

/**
 * description: 新人福利
 */

public interface NewerWelfareContract {

    interface Presenter {
        /**
         * 新人福利奖励信息
         */
        void rewardInfo(Map<String, Object> map);
    }

    interface View {
        /**
         * 新人福利奖励信息
         */
        void rewardInfo(BmNewUserWelfare bean);

        /**
         * 领取成功
         */
        void receiveSuccess();
    }

    interface Model {
        /**
         * An Observable rather than the Flowable most contracts here use, so it carries no
         * backpressure.
         */
        Observable<DataObject<BmNewUserWelfare>> rewardInfo(Map<String, Object> map);
    }
}
