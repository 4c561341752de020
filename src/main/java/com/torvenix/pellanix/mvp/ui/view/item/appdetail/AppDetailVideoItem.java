/*
 * Custom row for a game's detail page that inflates app_detail_video_item and shows a preview
 * image next to an introduction text. Callers construct it, then call setVideoIntroduction with
 * plain text and setVideoIcon with an image URL, which Glide loads into the ImageView with rounded
 * corners.
 */
package com.torvenix.pellanix.mvp.ui.view.item.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.utils.DensityUtil;
import com.pellanix.basecommonlib.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torvenix.pellanix.mgame.R;

/**
 * 游戏详情--游戏预览，图片的自定义item
 */
public class AppDetailVideoItem extends LinearLayout {

    /**
     * Kept from the constructor because setVideoIcon needs it both for Glide.with and for
     * converting the corner radius from dp to pixels.
     */
    private Context mContext;

    private TextView videoIntroduction;

    private ImageView videoIcon;

    public AppDetailVideoItem(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public AppDetailVideoItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public AppDetailVideoItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Every constructor runs this, so both child views are looked up before any setter can be
     * called.
     */
    private void initView() {
        inflate(getContext(), R.layout.app_detail_video_item, this);
        videoIcon = findViewById(R.id.iv_appDetail_VideoIcon);
        videoIntroduction = findViewById(R.id.tv_appDetail_VideoIntroduction);
    }

    /**
     * 设置视频介绍
     */
    public void setVideoIntroduction(String t) {
        videoIntroduction.setText(t);
    }

    /**
     * 设置视频图标
     */
    public void setVideoIcon(String s) {

        // A failed load shows video_defut_icon. dontAnimate skips the fade-in, and RESOURCE caches
        // the decoded, transformed image. The corner radius is 2 dp converted to pixels by
        // DensityUtil.dip2px.
        RequestOptions requestOptions = new RequestOptions()
                .error(com.torvenix.forum.R.drawable.video_defut_icon)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH)
                .transform(new GlideRoundTransform(DensityUtil.dip2px(mContext, 2.0f)));

        // Glide scopes the request to mContext's lifecycle.
        Glide.with(mContext)
                .load(s)
                .apply(requestOptions)
                .into(videoIcon);
    }
}
