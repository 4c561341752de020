/*
 * Forwards the URI it was started with to PageJumpUtil and finishes at once, so it never shows
 * content of its own.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvenix.pellanix.util.PageJumpUtil;

/**
 * 个推推送落地页：打开推送带来的跳转地址（intent data），随即关闭。
 */
public class BmPushDynamicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getData() != null) {
            String jumpUrl = getIntent().getData().toString();
            if (!TextUtils.isEmpty(jumpUrl)) {
                PageJumpUtil.jumpToPage(this, jumpUrl, null);
            }
        }
        // Finishes even when there is no data or the string is empty, leaving nothing on screen.
        finish();
    }
}
