/*
 * Turns a game search answer into a flat list of id and name pairs for the View, delivered on the
 * main thread. The request goes through the detail module's singleton, and the View gets either a
 * list or null.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.model.appinfo.FuzzySearchInfo;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.SearchContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Game suggestions through the game search (keyword, pageNum): each found game's id and name; a
 * refused or failed call gives the view null.
 */
public class SearchPresenter implements SearchContract.Presenter {
    private final SearchContract.View view;

    public SearchPresenter(SearchContract.View view) {
        this.view = view;
    }

    @Override
    public void getFuzzySearchList(Map<String, Object> params) {
        BmAppDetailModule.getInstance().searchApps(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data == null || data.getStatus() != 1) {
                        view.getFuzzySearchList(null);
                        return;
                    }
                    // A status-1 answer always yields a list, possibly empty, so null reaches the
                    // View only on refusal or error.
                    List<FuzzySearchInfo> list = new ArrayList<>();
                    if (data.getContent() != null) {
                        for (AppInfoEntity e : data.getContent()) {
                            // Entries without an app object are dropped, so the list can be
                            // shorter than the content. For example, three entries with one
                            // missing app give two suggestions.
                            if (e.getApp() != null) {
                                list.add(new FuzzySearchInfo(e.getApp().getId(), e.getApp().getName()));
                            }
                        }
                    }
                    view.getFuzzySearchList(list);
                }, e -> view.getFuzzySearchList(null));
    }
}
