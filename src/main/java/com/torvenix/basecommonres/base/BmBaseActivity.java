/*
 * Base activity that makes the status bar translucent, inflates layoutId, runs initView and wraps
 * the content in a swipe panel that finishes the activity on a full edge swipe. It reports page
 * start and end to TCAgent under getClassName and supplies AutoSize adaptation settings. It also
 * manages one progress dialog that the user cannot cancel, which is dismissed when the activity is
 * destroyed.
 */
package com.torvenix.basecommonres.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.blankj.swipepanel.SwipePanel;
import com.torvenix.basecommonres.R;
import com.noober.background.BackgroundLibrary;
import com.tendcloud.tenddata.TCAgent;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * des:activity基类
 */
public abstract class BmBaseActivity extends AppCompatActivity implements CustomAdapt{

	protected Resources resources;

	public abstract int layoutId();

	public abstract void initView();

	protected Dialog mProgressDialog;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// BackgroundLibrary is injected before super.onCreate and setContentView, so it is in
		// place when layoutId is inflated.
		BackgroundLibrary.inject(this);
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(layoutId());
		resources = getResources();

		// initView runs after setContentView so the subclass can find its views; onBackView runs
		// last and wraps android.R.id.content once it is filled.
		initView();
		onBackView();
	}

	@Override
	public boolean isBaseOnWidth() { //isBaseOnWidth true 以宽为基准
		// Portrait adapts on width and landscape on height, against the 360 dp design size from
		// getSizeInDp.
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	@Override
	public float getSizeInDp() {
		return 360;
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
		super.onDestroy();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}


	/**
	 * return 返回当前的 Activity 类名
	 */
	public abstract String getClassName();

	/**
	 * 显示进度框
	 */
	protected void showProgressDialog(String msg) {
		// An existing dialog is reused, so msg only takes effect when a new dialog is built: on
		// the first call, or after dismissProgressDialog has cleared it.
		if (mProgressDialog == null) {
			mProgressDialog = createProgressDialog(this, msg).create();
		}
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		if (!isFinishing())
			mProgressDialog.show();
	}

	/**
	 * 消除进度框
	 */
	protected void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 左右边缘滑动关闭页面
	 */
	private void onBackView() {
		SwipePanel swipePanel = new SwipePanel(BmBaseActivity.this);
		// Each edge responds to swipes within 15 dp of it; a full swipe finishes the activity and
		// then closes the panel in the swiped direction.
		swipePanel.setLeftEdgeSize(UIUtil.dip2px(this, 15));
		swipePanel.setLeftDrawable(R.drawable.logo);
		swipePanel.setRightEnabled(true);
		swipePanel.setRightEdgeSize(UIUtil.dip2px(this, 15));
		swipePanel.setRightDrawable(R.drawable.logo);
		swipePanel.wrapView(findViewById(android.R.id.content));
		swipePanel.setOnFullSwipeListener((orientation) -> {
			finish();
			swipePanel.close(orientation);
		});
	}

	/**
	 * 创建显示进度的dialog
	 */
	private static AlertDialog.Builder createProgressDialog(Activity activity, String msg) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity, R.style.BMDialog);
		// The dialog layout must contain the progress bar and tips views; the progress animation
		// is started before the dialog is built.
		View view = View.inflate(activity, R.layout.dialog_progress, null);
		CommonProgressBar cpb = view.findViewById(R.id.id_cpb_dialog_progress_progress);
		TextView tvTips = view.findViewById(R.id.id_tv_dialog_progress_tips);
		tvTips.setText(msg);
		cpb.startProgress();
		mBuilder.setView(view);
		return mBuilder;
	}
}
