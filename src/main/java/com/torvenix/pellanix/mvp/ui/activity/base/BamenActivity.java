package com.torvenix.pellanix.mvp.ui.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.tendcloud.tenddata.TCAgent;
import com.torvenix.pellanix.mgame.R;

import butterknife.ButterKnife;

/**
 * des:activity基类
 * Sets the layout, binds the @BindView fields and then calls initView. Subclasses name their
 * layout and set-up under layoutId/initView, or the older getLayoutId/getLayoutResId and
 * initViews; each name falls back to the next.
 */
public abstract class BamenActivity extends AppCompatActivity {

    protected Context context;

    protected Resources resources;

    protected Dialog mProgressDialog;

    /**
     * Override any one of layoutId, getLayoutId or getLayoutResId. Each falls through to the next,
     * and the last returns 0, which means no layout.
     */
    public int layoutId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initView() {
        initViews();
    }

    public void initViews() {
    }

    /**
     * return 返回当前的 Activity 类名
     */
    public String getClassName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and resources are set before layoutId and initView run, so both of those may use
        // them.
        context = this;
        resources = getResources();
        int layout = layoutId();
        // A layout of 0 skips both setContentView and ButterKnife binding, so @BindView fields
        // stay null. initView still runs and must build or find its own views.
        if (layout != 0) {
            setContentView(layout);
            ButterKnife.bind(this);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the getClassName name.
        TCAgent.onPageStart(this, getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClassName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is dismissed before the reference is dropped, so it does
        // not outlive the activity's window.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * 显示进度框
     */
    protected void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }

    /**
     * 显示进度框; cancelable lets the back key and an outside touch close it.
     */
    protected void showProgressDialog(String msg, boolean cancelable) {
        // The dialog is built once and reused. msg is applied only when it is built, so later
        // calls show the first text until dismissProgressDialog clears it.
        if (mProgressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BMDialog);
            View view = View.inflate(this, R.layout.dialog_progress, null);
            CommonProgressBar cpb = view.findViewById(R.id.id_cpb_dialog_progress_progress);
            TextView tvTips = view.findViewById(R.id.id_tv_dialog_progress_tips);
            tvTips.setText(msg);
            cpb.startProgress();
            builder.setView(view);
            mProgressDialog = builder.create();
        }
        // Cancelability is applied on every call, so the latest call decides it.
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        // Nothing is shown once the activity is finishing. The built dialog is kept until it is
        // dismissed or the activity is destroyed.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 消除进度框
     */
    protected void dismissProgressDialog() {
        // Dropping the reference makes the next showProgressDialog build a new dialog with its own
        // msg.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
