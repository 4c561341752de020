/*
 * Contract for the released-videos and followed-users' videos screens. The two lists use separate
 * requests and callbacks, while likes share one alterLike callback. Watch-time reports go out
 * without any View callback.
 */
package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFollowBean;
import com.torvenix.gamevideo.bean.GVReleasedBean;

import java.util.List;
import java.util.Map;

/**
 * 已发布视频列表与关注的人的视频列表：点赞、上报播放时长。
 */
public interface GVMyReleasedContract {

    interface View {
        /** 一页已发布视频，请求失败时为 null */
        void getReleasedList(List<GVReleasedBean> list);

        /** 一页关注视频，请求失败时为 null */
        void getFollowList(List<GVFollowBean> list);

        /** 点赞结果，请求失败时为 null */
        void alterLike(GVDataObject dataObject);
    }

    interface Presenter {
        void getReleasedList(Map<String, String> params);

        void getFollowList(Map<String, String> params);

        void alterLike(Map<String, String> params);

        /**
         * videoId and seconds are sent as decimal strings. No View method receives the answer.
         */
        void videoPlayTime(int videoId, long seconds);
    }
}
