/*
 * Contract for the fans screen. It loads pages of fans or followed users from params and switches
 * following on or off. Neither Presenter method returns a value, so both answers come back only
 * through the View's callbacks.
 */
package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVFansBean;

import java.util.List;
import java.util.Map;

/**
 * 粉丝 / 关注的人列表，以及关注状态切换。
 */
public interface GVMyFansContract {

    interface View {
        /** 一页用户，请求失败时为 null */
        void getFansBeanList(List<GVFansBean> fansBeanList);

        /** 关注切换结果，请求失败时为 null */
        void alterAttention(GVDataObject dataObject);
    }

    interface Presenter {
        void getFansBeanList(Map<String, String> params);

        void alterAttention(Map<String, String> params);
    }
}
