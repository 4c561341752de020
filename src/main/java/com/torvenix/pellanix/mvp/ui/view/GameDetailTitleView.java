/*
 * Title bar for the game detail screen. It inflates its layout into itself, binds its child views
 * by annotation, and offers setters that show or hide the back button, middle title, download
 * marker and update badge. A tap on the download icon starts the download manager screen.
 */
package com.torvenix.pellanix.mvp.ui.view;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity;

//游戏详情的title
public class GameDetailTitleView extends RelativeLayout {
	/**
	 * Filled by the paired binding class during bindViews; null before that call.
	 */
	@BindView(R.id.id_ib_view_actionBar_back)
	ImageButton backBtn;
	@BindView(R.id.id_iv_search_download)
	ImageView idIvSearchDownload;
	@BindView(R.id.id_iv_have_download)
	ImageView idIvHaveDownload;
	@BindView(R.id.id_tv_view_actionBar_middleTitle)
	TextView middleTitle;
	@BindView(R.id.rl_details_title_bg)
	RelativeLayout detailsTitleBg;
	@BindView(R.id.id_iv_message_center_updateCount)
	TextView id_iv_message_center_updateCount;

	public View getDetalisTitleBg() {
		return detailsTitleBg;
	}

	public GameDetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every constructor binds, so the fields are set before any setter or getter can run.
		bindViews();
	}

	public GameDetailTitleView(Context context) {
		super(context);
		bindViews();
	}

	public GameDetailTitleView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		bindViews();
	}

	private void bindViews() {
		// Inflating with this as root attaches the layout as children, so the returned view is
		// this one and ButterKnife.bind finds the ids inside it.
		View view = inflate(getContext(), R.layout.game_view_appdetail_title,
				this);
		ButterKnife.bind(this, view);
	}

	public void setBackBtnResource(@DrawableRes int resId) {
		// Zero means no image. INVISIBLE rather than GONE keeps the button's space, so the title
		// does not shift.
		if (resId != 0) {
			backBtn.setVisibility(VISIBLE);
			backBtn.setImageResource(resId);
		} else {
			backBtn.setVisibility(INVISIBLE);
		}
	}

	/**
	 * color is a color resource id resolved through ContextCompat.getColor, not an ARGB value. An
	 * empty or null text hides the title but keeps its space.
	 */
	public void setMiddleTitle(String text, int color) {
		if (!TextUtils.isEmpty(text)) {
			middleTitle.setText(text);
			middleTitle.setTextColor(ContextCompat.getColor(getContext(), color));
			middleTitle.setVisibility(VISIBLE);
		} else {
			middleTitle.setVisibility(INVISIBLE);
		}
	}

	public void setHasDownload(boolean hasDownload) {
		if (hasDownload) {
			idIvHaveDownload.setVisibility(VISIBLE);
		} else {
			idIvHaveDownload.setVisibility(GONE);
		}
	}



	public void setUpdateNum(int num){
		// Zero hides the badge; any other value, such as 5, shows it with the text "5".
		if(num==0){
			id_iv_message_center_updateCount.setVisibility(GONE);
		}else{
			id_iv_message_center_updateCount.setVisibility(VISIBLE);
			id_iv_message_center_updateCount.setText(num+"");
		}
	}

	public ImageButton getBackBtn() {
		return backBtn;
	}

	/**
	 * Exposes the download icon so callers can restyle it or attach behaviour.
	 */
	public ImageView getRightView() {
		return idIvSearchDownload;
	}

	@OnClick({ R.id.id_iv_search_download})
	public void onViewClicked(View view) {
		// Only the download icon is wired to this handler, so any other id falls through with no
		// action.
		switch (view.getId()) {
		case R.id.id_iv_search_download:
			getContext().startActivity(
					new Intent(getContext(), DownloadManagerActivity.class));
			break;
		}
	}

}
