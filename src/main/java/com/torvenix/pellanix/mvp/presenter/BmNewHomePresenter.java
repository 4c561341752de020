/*
 * Serves the new home screen. Each observable request runs on the IO scheduler and hands its
 * unwrapped content to a matching View callback on the main thread, with null standing for both
 * refusals and errors. The static helpers content and templatesOf do the unwrapping, so the View
 * callbacks never receive a raw response object.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.model.home.BmHomeNewTemplates;
import com.torvenix.pellanix.data.model.home.DataNewObject;
import com.torvenix.pellanix.data.model.messageCenter.DownloadReportEntity;
import com.torvenix.pellanix.http.homeapi.HomeLayoutApiModule;
import com.torvenix.pellanix.mvp.contract.BmHomeRecommendContract;
import com.torvenix.pellanix.mvp.contract.BmNewHomeContract;
import com.torvenix.pellanix.mvp.model.BmHomeRecommendModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新首页的请求：模块来自布局页 "homepage"（HomeLayoutApiModule），应用列表、签到、周月卡和下载上报来自任务中心，
 * 首页广告为布局页 "peacock" 的广告。热词和八门豆余额在代码里没有接口，不请求。
 */
public class BmNewHomePresenter implements BmNewHomeContract.Presenter {

    /**
     * Fixed pageSize that getAppList sends with every request.
     */
    public static final int PAGE_SIZE = 10;
    private final BmNewHomeContract.View view;
    private final Context context;
    private final BmHomeRecommendContract.Model model = new BmHomeRecommendModel();

    public BmNewHomePresenter(BmNewHomeContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Unwraps a DataObject, giving its content only when isReqResult holds and null otherwise. A
     * null body, a refused answer and a successful null content therefore all look the same to the
     * View.
     */
    private static <T> T content(DataObject<T> result) {
        return result != null && result.isReqResult() ? result.getContent() : null;
    }

    /** 布局页的模块；失败为 null */
    public static List<BmHomeNewTemplates> templatesOf(DataNewObject result) {
        // Status 1 with a content object is required; a null result, any other status or missing
        // content returns null.
        if (result == null || result.getStatus() != 1 || result.getContent() == null) {
            return null;
        }
        // On success a fresh list is always returned, empty when the content has no templates. The
        // View can thus tell no modules (empty) from a failed request (null).
        List<BmHomeNewTemplates> list = new ArrayList<>();
        if (result.getContent().getTemplates() != null) {
            list.addAll(result.getContent().getTemplates());
        }
        return list;
    }

    @Override
    public void getHomeTemplates(int page, boolean loadingMore) {
        // Only the page number is added to the public parameters.
        Map<String, Object> params = MD5Util.getPublicParams(context);
        params.put("page", page);
        model.getHomeRecommendData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.onTemplatesLoaded(templatesOf(result)),
                        e -> view.onTemplatesLoaded(null));
    }

    @Override
    public void getAppList(String filter, String dataId, int pageNum) {
        Map<String, Object> params = MD5Util.getPublicParams(context);
        params.put("dataId", dataId);
        // filter is optional and is left out entirely when null, not sent as an empty value.
        if (filter != null) {
            params.put("filter", filter);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        model.getInfiniteAppList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.onAppsLoaded(content(result)), e -> view.onAppsLoaded(null));
    }

    @Override
    public void getAdvData(Map<String, Object> params) {
        HomeLayoutApiModule.getInstance().advOpen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.onAdvLoaded(content(result)), e -> view.onAdvLoaded(null));
    }

    @Override
    public void getHotWords() {
    }

    @Override
    public void getPeasBean(Map<String, Object> params) {
    }

    @Override
    public void getSignInfo(Map<String, Object> params) {
        // The caller supplies the whole parameter map here, unlike getHomeTemplates and
        // getAppList, which build theirs from the context.
        model.userSignInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.onSignInfo(content(result)), e -> view.onSignInfo(null));
    }

    @Override
    public void getReceiveInfo(Map<String, Object> params) {
        model.getReceiveInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.onReceiveInfo(content(result)), e -> view.onReceiveInfo(null));
    }

    @Override
    public void reportDownload(Map<String, Object> params) {
        Call<DownloadReportEntity> call = model.getNewDownloadReport(params);
        call.enqueue(new Callback<DownloadReportEntity>() {
            @Override
            public void onResponse(Call<DownloadReportEntity> c, Response<DownloadReportEntity> response) {
            }

            @Override
            public void onFailure(Call<DownloadReportEntity> c, Throwable t) {
            }
        });
    }
}
