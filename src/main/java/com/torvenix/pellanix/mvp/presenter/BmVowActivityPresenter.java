/*
 * Fetches a forum board's post categories. The Model is an inline implementation that forwards
 * straight to the forum service's getClassList. The presenter turns any unusable answer into an
 * empty list on the main thread.
 */
package com.torvenix.pellanix.mvp.presenter;

import com.pellanix.forum.http.api.forum.BamenForumService;
import com.torvenix.forum.base.ForumDataObject;
import com.torvenix.forum.bean.ClassListInfo;
import com.torvenix.pellanix.mvp.contract.BmVowActivityContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 版块帖子分类的 Presenter：从论坛服务取分类，主线程交给 View（失败或无分类时给空列表）
 */
public class BmVowActivityPresenter implements BmVowActivityContract.Presenter {

    private final BmVowActivityContract.View mView;
    private final BmVowActivityContract.Model mModel;

    public BmVowActivityPresenter(BmVowActivityContract.View view) {
        mView = view;
        mModel = new BmVowActivityContract.Model() {
            @Override
            public Observable<ForumDataObject<List<ClassListInfo>>> classList(Map<String, String> map) {
                return BamenForumService.api().getClassList(map);
            }
        };
    }

    @Override
    public void classList(Map<String, String> map) {
        mModel.classList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // Success here is the forum's string state "1", not a numeric status, and data
                    // must also be non-null. Anything else, such as state "0" or no data, yields a
                    // fresh empty list.
                    List<ClassListInfo> list = answer != null && "1".equals(answer.getState()) && answer.getData() != null
                            ? answer.getData() : new ArrayList<>();
                    mView.classList(list);
                }, e -> mView.classList(new ArrayList<>()));
    }
}
