/*
 * Forwards a player-shared app to the regular detail page. It takes appId from the extras, opens
 * the detail activity by class name with the id as a string, and finishes at once, so this page
 * never stays in the back stack.
 */
package com.torvenix.pellanix.mvp.ui.activity.appsharedetail;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;


/**
 * 玩家分享（biu）应用的详情：与普通应用同一详情页，按 appId 打开，本页随即关闭。
 */
@Route(path = "/app/BmAppShareDetailActivity")
public class BmAppShareDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses get() so that an appId stored as int, long or String all work. String.valueOf turns
        // 42 into "42", and a missing id becomes "".
        Object appId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("appId");
        startActivity(new Intent().setClassName(this, "com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity")
                .putExtra("appId", appId == null ? "" : String.valueOf(appId)));
        finish();
    }
}
