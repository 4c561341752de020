package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVVideoDetailsBean;
import com.torvenix.gamevideo.interfaces.HttpBack;

import java.util.Map;

/**
 * One video opened from a comment or a list: its details, a comment sent from under it, likes,
 * follows and the watch reports.
 */
public interface GVVideoCommentContract {

    interface View {
        /** The sent comment's answer, or null when the send failed. */
        void sendComment(GVDataObject mPageObject);

        /** The video, or null when it could not be loaded. */
        void getVideoDetailsInfo(GVVideoDetailsBean mGVVideoDetailsBean);
    }

    interface Presenter {
        void getVideoDetailsInfo(Map<String, String> params);

        /**
         * Only the send's answer reaches the view.
         */
        void sendComment(Map<String, String> params);

        /**
         * Likes and follows answer through back, not through the view.
         */
        void videoPraise(Map<String, String> params, HttpBack back);

        void videoFollow(Map<String, String> params, HttpBack back);

        /**
         * This is a report only, and nothing goes back to the view.
         */
        void downloadReport(int userId, int videoId, String appId);

        /**
         * time is the watched seconds, and no answer reaches the view.
         */
        void videoPlayTime(int videoId, long time);
    }
}
