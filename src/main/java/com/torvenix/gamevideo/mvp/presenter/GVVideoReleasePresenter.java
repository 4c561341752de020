/*
 * Drives publishing a short video for the release screen or the upload service. Each request
 * builds its public parameters from the view when it is a Context, else from the application
 * context. UploadInfo gives the view the upload data or null. Both release calls hand relseaseView
 * the whole answer whatever its state, or null when the request fails, so the view has to check
 * the state itself.
 */
package com.torvenix.gamevideo.mvp.presenter;

import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVUploadInfo;
import com.torvenix.gamevideo.http.GameVideoModule;
import com.torvenix.gamevideo.mvp.contract.GVVideoReleaseContract;
import com.torvenix.gamevideo.utils.GVHttpUtils;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 发布短视频：上传信息、发布、重新发布。视图是发布页或后台上传服务。
 */
public class GVVideoReleasePresenter implements GVVideoReleaseContract.Persenter {
    private final GVVideoReleaseContract.View mView;

    public GVVideoReleasePresenter(GVVideoReleaseContract.View view) {
        mView = view;
    }

    @Override
    public void UploadInfo() {
        Map<String, String> params = GVHttpUtils.getPublicParams(GVPresenters.context(mView));
        GameVideoModule.getInstance().uploadInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GVDataObject<GVUploadInfo>>() {
                    @Override
                    public void onNext(GVDataObject<GVUploadInfo> answer) {
                        // A null answer or any state but "1" gives null, just like a failed
                        // request.
                        mView.getUploadInfo(answer != null && "1".equals(answer.getState()) ? answer.getData() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getUploadInfo(null);
                    }
                });
    }

    @Override
    public void videoRelease(String videoUrl, String title, String appName, String appId, String statisticsNo,
                             String coverImg, int width, int height, long duration) {
        Map<String, String> params = GVHttpUtils.getPublicParams(GVPresenters.context(mView));
        // Every null string becomes "", so each key is always sent.
        params.put("video_url", videoUrl == null ? "" : videoUrl);
        params.put("title", title == null ? "" : title);
        params.put("app_name", appName == null ? "" : appName);
        params.put("app_id", appId == null ? "" : appId);
        params.put("statistics_no", statisticsNo == null ? "" : statisticsNo);
        params.put("video_cover_img", coverImg == null ? "" : coverImg);
        // width, height and duration are sent as decimal strings, in whatever units the caller
        // uses.
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("duration", String.valueOf(duration));
        GVPresenters.answer(GameVideoModule.getInstance().videoRelease(params), mView::relseaseView);
    }

    @Override
    public void videoRestartRelease(Map<String, Object> map) {
        // The map goes out as given, with no public parameters added, unlike videoRelease.
        GVPresenters.answer(GameVideoModule.getInstance().videoRestartRelease(map), mView::relseaseView);
    }
}
