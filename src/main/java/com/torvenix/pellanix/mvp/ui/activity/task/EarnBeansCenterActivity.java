/*
 * Shows the user's check-in streak and bean amount in a single padded TextView built in code. When
 * the screen is opened with autoCheckIn set to true it calls userSignIn instead. On success it
 * records the day as signed, posts SignSuccessEvent on the default EventBus and shows the new
 * streak and beans. Otherwise it only reads userSignInfo. Both requests are observed on the main
 * thread; each shows the server message when the status is not 1 and a network text on error.
 */
package com.torvenix.pellanix.mvp.ui.activity.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.UserInfoManager;
import com.torvenix.pellanix.data.eventbus.SignSuccessEvent;
import com.torvenix.pellanix.http.BmTaskCenterModule;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 赚豆中心：当前用户的连续签到天数与八门豆；带 autoCheckIn 打开时先签到今天（首页签到入口）。
 */
public class EarnBeansCenterActivity extends AppCompatActivity {

    /**
     * The Disposables returned by subscribe are not kept, which the CheckResult lint would
     * otherwise flag.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("赚豆中心");
        TextView info = new TextView(this);
        info.setPadding(48, 48, 48, 48);
        setContentView(info);
        if (getIntent().getBooleanExtra("autoCheckIn", false)) {
            BmTaskCenterModule.getInstance().userSignIn(MD5Util.getPublicParams(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result != null && result.getStatus() == 1 && result.getContent() != null) {
                            UserInfoManager.setSignedToday(true);
                            EventBus.getDefault().post(new SignSuccessEvent());
                            info.setText("签到成功\n已连续签到" + result.getContent().getContinueSignDay() + "天\n获得八门豆：" + result.getContent().getPointAmount());
                        } else {
                            // A null result leaves the text empty; a non-success result shows the
                            // server's message.
                            info.setText(result == null ? "" : result.getMsg());
                        }
                    }, throwable -> info.setText("网络异常，请稍后重试"));
            // The return keeps the check-in path from also fetching the plain sign info below.
            return;
        }
        BmTaskCenterModule.getInstance().userSignInfo(MD5Util.getPublicParams(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getStatus() == 1 && result.getContent() != null) {
                        info.setText("已连续签到" + result.getContent().getContinueSignDay() + "天\n今日签到可得八门豆：" + result.getContent().getPointAmount());
                    } else {
                        info.setText(result == null ? "" : result.getMsg());
                    }
                }, throwable -> info.setText("网络异常，请稍后重试"));
    }
}
