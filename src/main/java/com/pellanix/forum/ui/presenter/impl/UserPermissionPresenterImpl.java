package com.pellanix.forum.ui.presenter.impl;

import android.content.Context;

import com.pellanix.forum.http.bean.forum.UserPermissionInfo;
import com.pellanix.forum.ui.view.UserPermissionView;
import com.torvenix.forum.retrofit.RetrofitManager;
import com.torvenix.forum.utils.RequestHelperUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 描述：获取当前用户的论坛权限（版主、审核等），交给视图保存。请求失败时视图不变。
 */
public class UserPermissionPresenterImpl {

    interface UserPermissionService {
        @GET("bbs_four/user_permission")
        Observable<UserPermissionInfo> getUserPermission(@QueryMap Map<String, String> map);
    }

    private final Context context;
    private final UserPermissionView mView;

    public UserPermissionPresenterImpl(Context context, UserPermissionView view) {
        this.context = context;
        this.mView = view;
    }

    public void initialized() {
        RetrofitManager.getInstance().create(UserPermissionService.class)
                .getUserPermission(RequestHelperUtils.getRequestMap(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::showUserPermission, throwable -> { });
    }
}
