/*
 * Contract for short-video search. Hot words come with no query, video results come from params,
 * and a like in the results answers through alterLike. Each request has its own View callback.
 */
package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVSearchVideoBean;
import com.torvenix.gamevideo.bean.GVSearchWordBean;

import java.util.List;
import java.util.Map;

/**
 * 搜索短视频：热词、按关键词搜视频、结果中点赞。
 */
public interface GVMySearchContract {

    interface View {
        /** 热词，请求失败时为 null */
        void searchHotWord(List<GVSearchWordBean> beans);

        /** 一页结果，请求失败时为 null */
        void searchVideo(List<GVSearchVideoBean> list);

        /** 点赞结果，请求失败时为 null */
        void alterLike(GVDataObject gvDataObject);
    }

    interface Presenter {
        /**
         * Takes no arguments, because the hot-word list is not tied to a query.
         */
        void searchHotWord();

        void searchVideo(Map<String, String> params);

        void alterLike(Map<String, String> params);
    }
}
