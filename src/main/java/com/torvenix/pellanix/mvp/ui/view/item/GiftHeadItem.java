/*
 * Pinned header row for a gift list. It inflates a layout holding an image, a title, an expand
 * checkbox and a progress download button, then hands those views out through getters for the
 * caller to fill. It implements the download-status callbacks without acting on them, so any
 * download state has to be applied by callers through getDownload.
 */
package com.torvenix.pellanix.mvp.ui.view.item;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.basecommonres.view.BmProgressButton;
import com.torvenix.downframework.android.interfaces.DownloadStatusView;
import com.torvenix.downframework.data.entity.AppInfo;

public class GiftHeadItem extends LinearLayout implements DownloadStatusView {
	private Context context;
	private ImageView headerImage;
	private TextView titleView;
	private CheckBox moreCheckBox;
	private BmProgressButton downloadButton;

	public GiftHeadItem(Context context) {
		// The constructors chain down to the three-argument one, so initViews runs exactly once
		// whichever constructor is used.
		this(context, null);
	}

	public GiftHeadItem(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GiftHeadItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Stored before initViews, which inflates with it.
		this.context = context;
		initViews();
	}

	private void initViews() {
		// The layout is inflated with this as parent, so the lookups below search this view's own
		// children.
		View view = inflate(context, R.layout.view_pined_header, this);
		headerImage = view.findViewById(R.id.view_pined_header_image);
		titleView = view.findViewById(R.id.view_pined_header_title);
		downloadButton = view.findViewById(R.id.view_pined_header_download);
		moreCheckBox = view.findViewById(R.id.view_pined_headler_more);
	}

	public ImageView getHeaderImage() {
		return headerImage;
	}

	public TextView getTitle() {
		return titleView;
	}

	public CheckBox getMore() {
		return moreCheckBox;
	}

	public BmProgressButton getDownload() {
		return downloadButton;
	}

	/**
	 * No effect here; callers update the button returned by getDownload instead, and the three
	 * callbacks below behave the same way.
	 */
	@Override
	public void updateStatus(final AppInfo appInfo) {
	}

	@Override
	public void updateProgress(final int progress) {
	}

	@Override
	public void setOnButtonListener(final OnClickListener onButtonListener) {
	}

	@Override
	public void setProgressBarVisibility(final int visibility) {
	}
}
