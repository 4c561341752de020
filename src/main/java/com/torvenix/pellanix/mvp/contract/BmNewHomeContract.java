/*
 * Declares only a View and a Presenter: the Presenter loads the home screen's parts and each
 * result goes to its own View callback. reportDownload is the one call without a callback.
 */
package com.torvenix.pellanix.mvp.contract;

import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.model.appinfo.BamenPeasBean;
import com.torvenix.pellanix.data.model.appinfo.HotWordsInfo;
import com.torvenix.pellanix.data.model.home.AdvContentData;
import com.torvenix.pellanix.data.model.home.BmHomeNewTemplates;
import com.torvenix.pellanix.data.model.task.TaskReceiveInfo;
import com.torvenix.pellanix.data.model.task.UserSignInfo;

import java.util.List;
import java.util.Map;

/**
 * 新首页：模块分页、模块之后的应用列表、首页广告、签到和周月卡、下载上报。
 * 失败时 View 收到 null。
 */
public interface BmNewHomeContract {

    interface View {
        void onTemplatesLoaded(List<BmHomeNewTemplates> templates);

        void onAppsLoaded(List<AppInfoEntity> apps);

        void onAdvLoaded(AdvContentData advImages);

        void onPeasBean(BamenPeasBean peasBean);

        void onSignInfo(UserSignInfo signInfo);

        void onReceiveInfo(TaskReceiveInfo taskReceiveInfo);

        void onHotWords(List<HotWordsInfo> hotWordsInfoList);
    }

    interface Presenter {
        /** 第 page 页的模块 */
        void getHomeTemplates(int page, boolean loadingMore);

        /** 最后一个模块之后的应用列表，第 pageNum 页 */
        void getAppList(String filter, String dataId, int pageNum);

        void getAdvData(Map<String, Object> params);

        /**
         * Takes no parameters, unlike the map-taking loaders around it.
         */
        void getHotWords();

        void getPeasBean(Map<String, Object> params);

        void getSignInfo(Map<String, Object> params);

        void getReceiveInfo(Map<String, Object> params);

        /**
         * The View gets no callback reporting the outcome of this call.
         */
        void reportDownload(Map<String, Object> params);
    }
}
