package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVShangData;
import com.torvenix.gamevideo.interfaces.HttpBack;

/**
 * The reward panel of a video: its amounts, recent rewards and the user's balance, and giving a
 * reward.
 */
public interface GVShangContract {

    interface View {
        /** The panel's data, or null when the request failed. */
        void refreshView(GVShangData data);
    }

    interface Presenter {
        /**
         * The answer reaches refreshView, which gets null on failure.
         */
        void getData(String videoId, String rewardType);

        /**
         * douNum is passed as a string. back gets the answer, or the server's message when it is
         * refused.
         */
        void videoBDGive(String videoId, String rewardType, String rewardUserId, String douNum, String rewardWords, HttpBack back);
    }
}
