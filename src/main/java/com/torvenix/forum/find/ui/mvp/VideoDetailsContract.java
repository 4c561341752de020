package com.torvenix.forum.find.ui.mvp;

import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.interfaces.HttpBack;

import java.util.List;
import java.util.Map;

/** The short-video detail feed: its pages, follow/like, the reports it sends, and the publishers' exam check. */
public interface VideoDetailsContract {

    interface View {
        /** A page of videos; null when the request failed. */
        void videoHomeRefreshView(List<GameVideoHomeBean> list);
    }

    interface Persenter {
        /** pageNum is the number of videos already loaded; videoId is the video the feed opened on. */
        void getVideoListData(int pageNum, String videoId);

        /**
         * seconds is how long videoId was watched.
         */
        void videoPlayTime(int videoId, long seconds);

        void userBrowsingReport(String appId, int videoId);

        /**
         * back gets the server's answer or the failure message.
         */
        void videoFollow(Map<String, String> map, HttpBack back);

        void videoPraise(Map<String, String> map, HttpBack back);

        void downloadReport(int userId, int videoId, String appId);

        /**
         * On success, position comes back in InterestRefreshEvent so the feed can drop that row.
         */
        void noInterest(int videoId, String type, int position);

        /**
         * Only caches a pass. It reports nothing to a view.
         */
        void is_exam();
    }
}
