/*
 * Loads the category tabs for the layout page named by pageCode and passes the unwrapped content
 * to the View on the main thread.
 */
package com.torvenix.pellanix.mvp.presenter;

import android.content.Context;

import com.torvenix.pellanix.http.homeapi.HomeLayoutApiModule;
import com.torvenix.pellanix.mvp.contract.GameClassifyContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 游戏分类页的请求：分类来自布局页 {pageCode}（HomeLayoutApiModule.getTabIndicatorList）。
 * 许愿答题状态在代码里没有接口，不请求：未缓存通过时许愿走答题网页。
 */
public class GameClassifyPresenter implements GameClassifyContract.Presenter {

    private final GameClassifyContract.View view;

    public GameClassifyPresenter(GameClassifyContract.View view, Context context) {
        this.view = view;
    }

    @Override
    public void categoryList(String pageCode) {
        // Runs on the IO scheduler. Content is passed only when isReqResult holds, and a null
        // result, a refused answer or a thrown error all give the View null.
        HomeLayoutApiModule.getInstance().getTabIndicatorList(pageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.categoryList(result != null && result.isReqResult() ? result.getContent() : null),
                        e -> view.categoryList(null));
    }

    @Override
    public void is_exam(Map<String, Object> map) {
    }
}
