/*
 * Opens the leader page's web address in WebViewActivity, passing the url and title as the webUrl
 * and title extras, then closes itself.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.BmConstants;
import com.torvenix.pellanix.mvp.ui.activity.WebViewActivity;

/**
 * 领路人：活动规则与收益的H5页（普通网页打开），本页随即关闭。
 */
public class LeadingTheWayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("webUrl", BmConstants.BMBEAN_SHOPPING_URL + "leader/index.html")
                .putExtra("title", "领路人"));
        // Finishing at once keeps this empty screen out of the back stack, so back from the web
        // page returns to the previous screen.
        finish();
    }
}
