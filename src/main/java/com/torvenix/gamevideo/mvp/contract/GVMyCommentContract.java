/*
 * Contract for the my-comments screen. The view asks for pages of its comments with params and
 * gets them in getCommentBeanList. alterPraise receives the whole answer of a like change, with
 * its state included.
 */
package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVCommentBean;
import com.torvenix.gamevideo.bean.GVDataObject;

import java.util.List;
import java.util.Map;

/**
 * 我的评论列表。
 */
public interface GVMyCommentContract {

    interface View {
        /** 一页评论，请求失败时为 null */
        void getCommentBeanList(List<GVCommentBean> gvCommentBeans);

        void alterPraise(GVDataObject dataObject);
    }

    interface Presenter {
        void getCommentBeanList(Map<String, String> params);
    }
}
