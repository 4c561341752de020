/*
 * Fetches a page's layout data and updates a single competition item through the home-layout
 * module. Each request runs on the io scheduler and is delivered to the HomeView on the main
 * thread. Errors never reach the View as exceptions; each method hands it a freshly built empty
 * object instead.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.model.appinfo.TapTapData;
import com.torvenix.pellanix.data.model.home.BmAppInfo;
import com.torvenix.pellanix.http.homeapi.HomeLayoutApiModule;
import com.torvenix.pellanix.mvp.contract.HomeContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * TapTap 页的请求（HomeLayoutApiModule）；失败时交给页面一个 status 为 0 的应答。
 */
public class TapTapPresenter implements HomeContract.HomePresenter {

    private final HomeContract.HomeView view;

    public TapTapPresenter(HomeContract.HomeView view) {
        this.view = view;
    }

    @Override
    public void loadHomeData(String pageCode, int userId, int page) {
        // The page code travels as a separate argument; only userId and page go into the parameter
        // map.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page);
        HomeLayoutApiModule.getInstance().getTapTapData(pageCode, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onAppInfoLoaded, e -> view.onAppInfoLoaded(new BmAppInfo()));
    }

    @Override
    public void updateItem(int competitionId, int userId, int type, int pageModuleId, String popupWindows) {
        Map<String, Object> params = new HashMap<>();
        params.put("competitionId", competitionId);
        params.put("userId", userId);
        params.put("type", type);
        params.put("pageModuleId", pageModuleId);
        params.put("popupWindows", popupWindows);
        // All five arguments are sent unchanged, with popupWindows as a string. On error the View
        // gets a new empty DataObject.
        HomeLayoutApiModule.getInstance().updateTapTapItem(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onItemUpdated, e -> view.onItemUpdated(new DataObject<TapTapData>()));
    }
}
