package com.fennonor.home.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fennonor.home.mvp.model.entity.CloudEntity;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.manage.AppManage;

/**
 * MOD应用启动页：启动 intent 中 apk_info 指定的已安装应用，随即关闭。
 */
public class ShaheAppStartActivity extends Activity {

    /** Cloud-save settings of the MOD app last started, read by the MOD plug-in service; null when none. */
    public static CloudEntity entity;
    /** 1 when that app supports cloud saves. */
    public static int SUPPORTFLAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo appInfo = getIntent() == null ? null : (AppInfo) getIntent().getSerializableExtra("apk_info");
        if (appInfo != null) {
            AppManage.getInstance().launchApp(this, appInfo);
        }
        finish();
    }
}
