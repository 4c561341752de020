package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVHomeBean;
import com.torvenix.gamevideo.bean.GVUserBehaviour;
import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.bean.VideoHomeDataRequest;
import com.torvenix.gamevideo.interfaces.HttpBack;
import com.torvenix.gamevideo.utils.MediaPlayerTool;

import java.util.List;
import java.util.Map;

/**
 * The short-video feed: pages of videos with the user's behaviour echoed back, the player the
 * rows share, likes, follows, not-interested, and the watch, browse, download and activity
 * reports.
 */
public interface GVHomeContract {

    interface View {
        /** A page of videos and the behaviour to send with the next request; data null when the request failed. */
        void videoHomeRefreshView(List<GameVideoHomeBean> data, GVUserBehaviour userBehaviour);

        void videoHomeRefreshView(GVDataObject<GVHomeBean> data);

        MediaPlayerTool getMediaPlayerTool();
    }

    interface Persenter {
        /**
         * The request goes as it is, without public parameters added here.
         */
        void getVideoHomeData(VideoHomeDataRequest request);

        /**
         * time is the watched seconds. For example, 95 is sent as videoSecondWatched "95".
         */
        void videoPlayTime(int videoId, long time);

        void userBrowsingReport(String appId, int videoId);

        void downloadReport(int userId, int videoId, String appId);

        /**
         * This is a report only, and its answer never reaches the view.
         */
        void userActiveReport(String state, String whichUI);

        /**
         * The result is kept in the cache, and nothing reaches the view.
         */
        void is_exam();

        /**
         * params pass through unchanged, and the answer goes to back.
         */
        void videoFollow(Map<String, String> params, HttpBack back);

        void videoPraise(Map<String, String> params, HttpBack back);

        /** Marks the video not interesting; the feed drops the row at position when the server agrees. */
        void noInterest(int videoId, String type, int position);
    }
}
