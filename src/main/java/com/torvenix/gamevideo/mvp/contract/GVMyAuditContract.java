/*
 * Contract for the audit screen. The view hands its request params to the presenter and gets a
 * page of videos that are in audit or that failed audit through getAuditBeanList.
 */
package com.torvenix.gamevideo.mvp.contract;

import com.torvenix.gamevideo.bean.GVAuditBean;

import java.util.List;
import java.util.Map;

/**
 * 审核中 / 审核未通过的视频列表。
 */
public interface GVMyAuditContract {

    interface View {
        /** 一页审核记录，请求失败时为 null */
        void getAuditBeanList(List<GVAuditBean> gvAuditBeans);
    }

    interface Presenter {
        void getAuditBeanList(Map<String, String> params);
    }
}
