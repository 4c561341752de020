/*
 * Shows one video's details screen. initView builds a VideoNewFragment from the "video_id" and
 * "last_position" intent extras and places it in the video_fragment container. initData then pads
 * the title bar and wires the share and back buttons. The share handler reads the fragment's
 * adapter, video id and current position, so it relies on initView having created videoFragment
 * before initData runs.
 */
package com.torvenix.forum.find.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.forum.R;
import com.torvenix.forum.find.ui.fragments.VideoNewFragment;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.utils.SharePop;

import java.util.concurrent.TimeUnit;

/**
 * 视频详情
 */
public class VideoDetailsActivity extends BaseGameVideoActivity {

    RelativeLayout mTitleLayout;
    ImageView mBack;
    ImageView mShare;
    VideoNewFragment videoFragment;

    @Override
    protected int setLayout() {
            return R.layout.activity_find;
    }

    @Override
    public void initView() {
        StatusCompatUtils.removeTransparent(this);
        mBack = findViewById(R.id.gv_video_back);
        mShare = findViewById(R.id.gv_video_share);
        mTitleLayout = findViewById(R.id.title_layout);
        // When the intent has no "last_position" extra, the fragment gets 0.
        videoFragment = VideoNewFragment.getInstance(getIntent().getStringExtra("video_id"), getIntent().getLongExtra("last_position", 0));
        // The replace is committed with commitAllowingStateLoss, so it does not throw if the
        // activity's state has already been saved; the trade-off is that the change can be lost on
        // restore.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // 往Fragment布局中加Fragment
        beginTransaction.replace(R.id.video_fragment, videoFragment);
        // 提交事务
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        // The top padding equals the status bar height, so the title row starts below the status
        // bar.
        mTitleLayout.setPadding(0, StatusCompatUtils.getStateBarHeight(this), 0, 0);
        onClick();
    }


    @Override
    public String getClassName() {
        return getString(R.string.bm_short_video_details_page);
    }

    @SuppressLint("CheckResult")
    private void onClick() {
        // throttleFirst lets the first click through and drops further clicks for the next two
        // seconds, so repeated taps cannot open several share popups.
        RxView.clicks(mShare)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {

                    // Sharing is a no-op while the fragment has no adapter or the adapter holds no
                    // items.
                    if (videoFragment.gvAdapter == null || videoFragment.gvAdapter.getData().size() == 0) {
                        return;
                    }
                    SharePop mSharepop = new SharePop(VideoDetailsActivity.this, videoFragment.getVideoId(), videoFragment.getCurrentPosition(), "1", true);
                    // The popup reports an integer result, which goes to the adapter's
                    // setVideoShare. The adapter is null-checked again when the callback runs
                    // instead of relying on the earlier check.
                    mSharepop.setOnClickResultlistener(integer -> {
                        if (videoFragment.gvAdapter != null) {
                            videoFragment.gvAdapter.setVideoShare(integer);
                        }
                    });
                    // The popup drops down anchored to the back button.
                    mSharepop.showAsDropDown(mBack);
                });
        // Back uses the same two-second throttle before calling onBackPressed.
        RxView.clicks(mBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
