package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVShangMoreBean;

import java.util.List;

/**
 * All reward records of a video, page by page.
 */
public interface GVShangMoreContract {

    interface View {
        /** One page of records, or null when the request failed. */
        void refreshView(List<GVShangMoreBean> list);
    }

    interface Presenter {
        /**
         * pageStart and pageSize page through the records of foreignId.
         */
        void getShangMore(String foreignId, String rewardType, String rewardUserId, int pageStart, int pageSize);
    }
}
