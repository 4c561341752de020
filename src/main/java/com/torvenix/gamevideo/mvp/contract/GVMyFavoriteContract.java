/*
 * Contract for the favourites screen. It loads pages of liked videos and likes or unlikes them,
 * with both answers going to the View. Watch-time reports go out without an answer to the View.
 */
package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFavoriteBean;

import java.util.List;
import java.util.Map;

/**
 * 我的收藏（点过赞的视频），点赞 / 取消点赞，以及播放时长上报。
 */
public interface GVMyFavoriteContract {

    interface View {
        /** 一页收藏，请求失败时为 null */
        void getFavoriteBeanList(List<GVFavoriteBean> favoriteBeans);

        /** 点赞结果，请求失败时为 null */
        void alterLike(GVDataObject object);
    }

    interface Presenter {
        void getFavoriteBeanList(Map<String, String> params);

        void alterLike(Map<String, String> params);

        /**
         * seconds is the time watched, sent as a decimal string. GVFavoritePresenter does not call
         * the View with the answer.
         */
        void videoPlayTime(int videoId, long seconds);
    }
}
