/*
 * Contract for a game's video page. The view asks for pages of that game's videos, and a like's
 * answer goes to a caller-supplied HttpBack instead of to the view.
 */
package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GameVideoHomeBean;
import com.torvenix.gamevideo.interfaces.HttpBack;

import java.util.List;
import java.util.Map;

/**
 * 一个游戏的视频列表（游戏视频页）。
 */
public interface GVGameVideoContract {

    interface View {
        /** 一页视频，请求失败时为 null */
        void appVideoList(List<GameVideoHomeBean> list);
    }

    interface Presenter {
        /**
         * params carries app_id, page_start and page_max, and is sent unchanged.
         */
        void appVideoList(Map<String, String> params);

        /** 点赞（flag 1）或取消点赞（flag 2），结果交给 back */
        void alterLike(Map<String, String> params, HttpBack back);
    }
}
