/*
 * Base activity for the game-video screens. onCreate sets up the background library before
 * super.onCreate and gives the screen a white immersive status bar. It then inflates the layout
 * from setLayout(), calls initView() and then initData(), and wraps the content in a swipe panel
 * that finishes the activity on a full swipe from either edge. One progress dialog is shared by
 * the two show methods and dismissProgressDialog, and onDestroy dismisses it. onResume and onPause
 * report page start and end to TCAgent under the name returned by getClassName().
 */
package com.torvenix.gamevideo.mvp.view.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.blankj.swipepanel.SwipePanel;
import com.torvenix.gamevideo.R;
import com.noober.background.BackgroundLibrary;
import com.tendcloud.tenddata.TCAgent;

public abstract class BaseGameVideoActivity extends AppCompatActivity{
    protected Context mContext;
    protected Dialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so the library is ready before any
        // layout is inflated.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusCompatUtils.setColor(this, Color.WHITE,0x00000000);
        StatusCompatUtils.setImmersiveStatusBar(this,true);
        // initView runs before initData, so views looked up in initView can be filled in initData.
        setContentView(setLayout());
        initView();
        initData();
        // This wraps android.R.id.content, so it must run after setContentView has filled that
        // container.
        onBackView();
    }

    protected abstract int setLayout();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * T is inferred from the caller's target type. A mismatched type fails with a
     * ClassCastException at the assignment.
     */
    protected <T extends View> T bindViewById(int id){
        return findViewById(id);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
    protected void showProgressDialog(String msg) {
        // The dialog is built once and then reused, so msg only takes effect on the first call
        // after a dismiss. Later calls show the existing dialog with its earlier text.
        if (mProgressDialog == null) {
            mProgressDialog = BMDialogUtils.createProgressDialog(this, msg).create();
        }
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Showing a dialog on a finishing activity is skipped because its window is going away.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }
    protected void showProgressTips(String msg, boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = BMDialogUtils.createProgressDialog(this, msg).create();
        }
        // isCancel only controls the back key; a touch outside never cancels the dialog.
        if (isCancel) {
            mProgressDialog.setCancelable(true);
        } else {
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Clearing the reference makes the next show call build a new dialog with its new message.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void onBackView() {
        SwipePanel swipePanel = new SwipePanel(this);
        // A swipe counts when it starts within 15dp, converted to pixels, of either edge.
        swipePanel.setLeftEdgeSize(UIUtil.dip2px(this,15));
        swipePanel.setLeftDrawable(R.drawable.logo);
        // 右边的衬布可用滑动
        swipePanel.setRightEnabled(true);
        swipePanel.setRightEdgeSize(UIUtil.dip2px(this,15));
        swipePanel.setRightDrawable(R.drawable.logo);
        swipePanel.wrapView(findViewById(android.R.id.content));
        swipePanel.setOnFullSwipeListener(new SwipePanel.OnFullSwipeListener() {
            @Override
            public void onFullSwipe(int direction) {
                // Finishing is requested first; close then resets the panel on the swiped side,
                // given by direction.
                finish();
                swipePanel.close(direction);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, getClassName());
    }
    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClassName());

    }

    /**
     * 获取子类名
     */
    public abstract String getClassName();

}
