/*
 * Contract for searching games to relate to a video. The presenter searches by keyword from
 * pageStart, and the view receives the matches.
 */
package com.torvenix.gamevideo.mvp.contract;

import android.content.Context;

import com.torvenix.gamevideo.bean.GVSearchResultBean;

import java.util.List;

/**
 * 发布视频时搜索要关联的游戏。
 */
public interface GvRelatedGamesContract {

    interface View {
        /** 一页游戏，请求失败时为 null */
        void searchRefreshView(List<GVSearchResultBean> resultBeans);

        /**
         * The View supplies the Context, so the presenter does not need a separate one.
         */
        Context getContext();
    }

    interface Persenter {
        void getSearchBean(String keyword, int pageStart);
    }
}
