/*
 * Backs the home recommend contract by forwarding each request, with the caller's params
 * unchanged, to HomeLayoutApiModule, BmTaskCenterModule or BamenApiModule; the model holds no
 * state and adds no logic. Most methods return RxJava Flowables or Observables, while the two
 * download-report methods return Retrofit Calls that the caller must execute or enqueue.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.model.appinfo.SuspensionBallInfo;
import com.torvenix.pellanix.data.model.home.BmHomeActivityInfo;
import com.torvenix.pellanix.data.model.home.DataNewObject;
import com.torvenix.pellanix.data.model.messageCenter.DownloadReportEntity;
import com.torvenix.pellanix.data.model.task.TaskReceiveInfo;
import com.torvenix.pellanix.data.model.task.UserSignInfo;
import com.torvenix.pellanix.http.BamenApiModule;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.http.homeapi.HomeLayoutApiModule;
import com.torvenix.pellanix.mvp.contract.BmHomeRecommendContract;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class BmHomeRecommendModel implements BmHomeRecommendContract.Model {

    @Override
    public Flowable<DataNewObject> getHomeRecommendData(Map<String, Object> params) {
        // The tab key is fixed to "homepage", so every call asks for that same tab, with params
        // passed along unchanged.
        return HomeLayoutApiModule.getInstance().getHomeTabPageData("homepage", params);
    }

    @Override
    public Observable<DataObject<List<AppInfoEntity>>> getAnotherAppDataList(Map<String, Object> params) {
        // Same backend call as getInfiniteAppList, with the same arguments; only the params each
        // caller builds tell the two requests apart.
        return BmTaskCenterModule.getInstance().getCommonList(params);
    }

    @Override
    public Observable<DataObject<List<AppInfoEntity>>> getInfiniteAppList(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().getCommonList(params);
    }


    @Override
    public Flowable<DataObject<SuspensionBallInfo>> getBallInfo(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().getBallInfo(params);
    }

    @Override
    public Flowable<DataObject<UserSignInfo>> userSignInfo(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().userSignInfo(params);
    }

    @Override
    public Flowable<DataObject<TaskReceiveInfo>> getReceiveInfo(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().getReceiveInfo(params);
    }

    @Override
    public Call<DownloadReportEntity> getDownloadReport(Map<String, Object> params) {
        // Goes to BamenApiModule.getDownloadReport, while getNewDownloadReport returns the same
        // DownloadReportEntity type from BmTaskCenterModule.appDownloadInfo; choose the one whose
        // backend the caller expects.
        return BamenApiModule.getInstance().getDownloadReport(params);
    }

    @Override
    public Call<DownloadReportEntity> getNewDownloadReport(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().appDownloadInfo(params);
    }

    @Override
    public Flowable<BmHomeActivityInfo> received(Map<String, Object> params) {
        return BmTaskCenterModule.getInstance().received(params);
    }

    @Override
    public Flowable<DataObject<SuspensionBallInfo>> floatBall(Map<String, Object> params) {
        // Returns the same SuspensionBallInfo type as getBallInfo, but through a separate
        // floatBall call on the task center module.
        return BmTaskCenterModule.getInstance().floatBall(params);
    }
}
