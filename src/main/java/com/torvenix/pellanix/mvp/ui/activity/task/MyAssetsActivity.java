/*
 * Shows the current user's "八门豆" (beans) balance in a plain TextView titled "我的资产" (my assets). It
 * calls the task centre's userSignInfo with the public request parameters and takes the answer on
 * the main thread. On status 1 with content it shows the points held by UserInfoManager. On any
 * other answer it shows the answer's message, and on an error it shows a network-error text.
 */
package com.torvenix.pellanix.mvp.ui.activity.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.torvenix.pellanix.http.BmTaskCenterModule;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 我的资产：当前用户的八门豆余额。
 */
public class MyAssetsActivity extends AppCompatActivity {

    /**
     * The Disposable from subscribe is not kept, which is what the CheckResult lint check would
     * flag.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的资产");
        TextView info = new TextView(this);
        info.setPadding(48, 48, 48, 48);
        setContentView(info);
        BmTaskCenterModule.getInstance().userSignInfo(MD5Util.getPublicParams(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The success branch reads the balance from UserInfoManager, not from the
                    // answer's content. The balance shown is whatever that manager holds when the
                    // answer arrives.
                    if (result != null && result.getStatus() == 1 && result.getContent() != null) {
                        info.setText("八门豆：" + UserInfoManager.getInstance().points);
                    } else {
                        info.setText(result == null ? "" : result.getMsg());
                    }
                }, throwable -> info.setText("网络异常，请稍后重试"));
    }
}
