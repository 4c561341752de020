/*
 * Subscribes to FindModel's two calls, receives on the main thread and binds each subscription to
 * the view through bindAutoDispose. Results go straight to the view's setters without checks, and
 * any error is ignored.
 */
package com.torvenix.forum.find.ui.mvp;

import com.torvenix.forum.bean.TabIndexData;
import com.torvenix.forum.find.ui.baen.ForumPermissionBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the find tab's channel data and the user's permissions, handing answers to the view on
 * the main thread. A failed call leaves the view as it is.
 */
public class FindPresenter implements FindContract.Presenter {
    private final FindContract.View mView;
    private final FindContract.Model mModel;

    public FindPresenter(FindContract.View view, FindContract.Model model) {
        mView = view;
        mModel = model;
        mView.setPresenter(this);
    }

    @Override
    public void getForumTabData() {
        // The tab request is always sent with an empty map.
        Map<String, String> map = new HashMap<>();
        mModel.getForumTabData(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.<TabIndexData>bindAutoDispose())
                .subscribe(new Consumer<TabIndexData>() {
                    @Override
                    public void accept(TabIndexData data) {
                        mView.setForumTabData(data);
                    }
                }, throwable -> { });
    }

    @Override
    public void getForumPermission(Map<String, String> map) {
        mModel.getForumPermission(map)
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.<ForumPermissionBean>bindAutoDispose())
                .subscribe(mView::setForumPermission, throwable -> { });
    }
}
