/*
 * Fills the about page with an action bar, whose black back arrow closes the page, and a text line
 * showing "版本 " followed by the installed versionName read from the package manager for this app's
 * own package.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.widget.BamenActionBar;

/**
 * 关于我们: the app's name and installed version.
 */
public class AboutUsActivity extends BamenActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public String getClassName() {
        return "关于我们";
    }

    @Override
    public void initView() {
        BamenActionBar actionBar = findViewById(R.id.about_us_action_bar);
        actionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        actionBar.setMiddleTitle("关于我们", "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        // If the package lookup throws or versionName is null, version stays empty and the line
        // reads only "版本 " with nothing after it.
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ((TextView) findViewById(R.id.tv_about_us_version)).setText("版本 " + version);
    }
}
