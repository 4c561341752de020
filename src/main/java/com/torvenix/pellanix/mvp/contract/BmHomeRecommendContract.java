/*
 * MVP contract for the home recommend page. It covers template data loaded in increments, the game
 * and app lists, download reports, the float ball and dice status, sign-in and task info, and
 * claiming the home pop-up coins. Most presenter calls pass a parameter map to a model method
 * returning Flowable, Observable or Call, then deliver the unwrapped result to a matching view
 * method. Some presenter calls have no view callback: both download reports, getBallInfo and
 * saveCacheData. The view also offers loading, error, empty and end-of-paging callbacks for the
 * template stream and the app-list stream separately.
 */
package com.torvenix.pellanix.mvp.contract;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.model.appinfo.SuspensionBallInfo;
import com.torvenix.pellanix.data.model.home.BmHomeActivityInfo;
import com.torvenix.pellanix.data.model.home.BmHomeNewTemplates;
import com.torvenix.pellanix.data.model.home.DataNewObject;
import com.torvenix.pellanix.data.model.messageCenter.DownloadReportEntity;
import com.torvenix.pellanix.data.model.task.TaskReceiveInfo;
import com.torvenix.pellanix.data.model.task.UserSignInfo;
import com.torvenix.basecommonres.base.BaseAutoDisposeView;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * description:精选模块接口
 */

public interface BmHomeRecommendContract {
    /**
     * getAnotherAppDataList takes an int that the model call does not receive, so the presenter
     * must carry it itself. saveCacheData works with a Context and JSON already in hand, and the
     * Model has no matching method.
     */
    interface Presenter {
        /**
         * 多模板增量展示数据-推荐精选H5页面数据
         *
         * @param paramsMap
         */
        void getHomeRecommendData(Map<String, Object> paramsMap);

        /**
         * 下载上报
         */
        void getDownloadReport(Map<String, Object> map);

        /**
         * 下载上报-新
         */
        void getNewDownloadReport(Map<String, Object> map);


        /**
         * 游戏和应用数据
         */
        void getAnotherAppDataList(int i, Map<String, Object> map);

        /**
         * 游戏数据
         */
        void getInfiniteAppList(Map<String, Object> map);

        /**
         * 领福利主页暂时悬浮球信息
         */
        void floatBall(Map<String, Object> map);

        /*缓存数据*/
        void saveCacheData(Context context, String json, List<BmHomeNewTemplates> templates);

        /**
         * 首页摇骰子状态
         */
        void getBallInfo(Map<String, Object> map);

        /**
         * 签到信息
         */
        void userSignInfo(Map<String, Object> map);


        /**
         * 领取首页弹框金币
         */
        void received(Map<String, Object> map);

        /** 赚八门币-任务接收信息
         * */
        void getReceiveInfo(Map<String, Object> map);
    }

    /**
     * Extends BaseAutoDisposeView. The loadMoreTemplates and loadMoreAppList callbacks end paging
     * for two separate streams, so a failure in one must not be reported on the other.
     */
    interface View extends BaseAutoDisposeView {
        /**
         * 多模板增量展示数据-推荐推荐精选H5页面数据
         *
         * @param b
         * @param type
         * @param bmHomeNewTemplates
         */
        void getHomeRecommendData(boolean b, int type, List<BmHomeNewTemplates> bmHomeNewTemplates);

        /**
         * Called when loading a further page of templates fails, as opposed to showErrorView for a
         * failed page.
         */
        void loadMoreTemplatesFail();

        /**
         * Called when the template stream has no more pages.
         */
        void loadMoreTemplatesEnd();


        /**
         * 游戏和应用数据
         *
         * @param code
         * @param responseHttpPath
         * @param isRequest
         * @param sign
         * @param dataObject
         */
        void getAnotherAppDataList(int code, Object responseHttpPath, Object isRequest, Object sign, DataObject<List<AppInfoEntity>> dataObject);

        /**
         * 游戏数据
         *
         * @param dataList
         */
        void getInfiniteAppList(List<AppInfoEntity> dataList);


        /**
         * 加载中页面
         */
        void showLoadingView();

        /**
         * 加载更多游戏页面的时候返回最后一页
         */
        void loadMoreAppListEnd();

        /**
         * 加载更多游戏失败
         */
        void loadMoreAppListFail();

        /**
         * 加载出错页面
         */
        void showErrorView(String msg);

        /**
         * 无数据页面
         */
        void showNoDataView();

        /**
         * 领福利主页暂时悬浮球信息
         */
        void floatBall(SuspensionBallInfo suspensionBallInfo);


        /*签到信息*/
        void userSignInfo(UserSignInfo mUserSignInfo);

        /*任务接收信息*/
        void getReceiveInfo(TaskReceiveInfo taskReceiveInfo);

        /*领取首页弹框金币*/
        void received(BmHomeActivityInfo home);


    }

    /**
     * The download reports return Retrofit Calls, which the presenter must execute or enqueue
     * itself. received returns BmHomeActivityInfo without a DataObject wrapper.
     * getHomeRecommendData returns the same DataNewObject type as
     * HomeLayoutApiModule.getHomeTabPageData.
     */
    interface Model {

        /**
         * 游戏和应用数据
         */
        Observable<DataObject<List<AppInfoEntity>>> getAnotherAppDataList(Map<String, Object> paramsMap);

        /**
         * 游戏数据
         *
         * @param paramsMap
         */
        Observable<DataObject<List<AppInfoEntity>>> getInfiniteAppList(Map<String, Object> paramsMap);

        /**
         * 多模板增量展示数据-推荐推荐精选H5页面数据
         */
        Flowable<DataNewObject> getHomeRecommendData(Map<String, Object> paramsMap);


        /**
         * 首页摇骰子状态
         */
        Flowable<DataObject<SuspensionBallInfo>> getBallInfo(Map<String, Object> map);

        /**
         * 签到信息
         */
        Flowable<DataObject<UserSignInfo>> userSignInfo(Map<String, Object> paramsMap);

        /**
         * 下载上报
         */
        Call<DownloadReportEntity> getDownloadReport(Map<String, Object> paramsMap);

        /**
         * 下载上报-新
         */
        Call<DownloadReportEntity> getNewDownloadReport(Map<String, Object> paramsMap);


        /**
         * 领取首页弹框金币
         */
        Flowable<BmHomeActivityInfo> received(Map<String, Object> map);

        /**
         * 领福利主页暂时悬浮球信息
         */
        Flowable<DataObject<SuspensionBallInfo>> floatBall(Map<String, Object> paramsMap);


        /**
         * Supplies the TaskReceiveInfo that the view's getReceiveInfo receives once the presenter
         * unwraps the DataObject.
         */
        Flowable<DataObject<TaskReceiveInfo>> getReceiveInfo(Map<String, Object> paramsMap);

    }

}
