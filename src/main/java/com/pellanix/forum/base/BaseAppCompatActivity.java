package com.pellanix.forum.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tendcloud.tenddata.TCAgent;

/**
 * Base of the forum's screens: sets the layout a subclass names, binds its views and then lets it
 * set itself up. Screens name their layout through getContentViewLayoutID() and start in
 * initViewsAndEvents(), or through getLayoutId() and setupViews()/initPresenter()/initData().
 * getClassName() is the page name sent to the analytics on resume and pause.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /** This screen, as the subclasses hand it to dialogs and image loads. */
    protected Context mContext;
    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        int layoutId = getContentViewLayoutID();
        if (layoutId == 0) {
            layoutId = getLayoutId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
            mUnbinder = ButterKnife.bind(this);
        }
        initPresenter();
        initViewsAndEvents();
        setupViews();
        initData();
    }

    protected int getContentViewLayoutID() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViewsAndEvents() {
    }

    protected void initPresenter() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    /** A plain spinner over the screen while a call runs; it is shown once however often this is called. */
    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public String getClassName() {
        return getClass().getSimpleName();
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

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
