/*
 * Builds in code a full-width app row: a padded horizontal inner layout holds a 56dp icon, a
 * weighted text column and a 64x28dp download button. The text column stacks the name, one detail
 * line, a keyword strip and a one-line intro, and setIntroduceLayout shows exactly one of the last
 * two. Icon, name and detail setters are independent of each other. Progress, status and clicks
 * pass through to the button, and the getters hand out the inner row and the button.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.torvenix.pellanix.data.appdetails.AppKeywordsEntity;
import com.torvenix.pellanix.data.appdetails.TagsEntity;
import com.torvenix.pellanix.mvp.ui.interfaces.AppButtonListener;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressNewButton;
import com.torvenix.pellanix.util.JsonUtils;
import com.torvenix.downframework.data.entity.AppInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 首页竖排的应用行：图标、名称、分类·下载数·大小、关键词或简介，右侧下载按钮。
 */
public class BmRecommendAppItemV extends LinearLayout {

    private LinearLayout parentLayout;
    private BmRoundCardImageView iconView;
    private TextView nameView, detailView, introView;
    private LinearLayout keywordLayout;
    private BmDetailProgressNewButton downBtn;

    public BmRecommendAppItemV(Context context) {
        super(context);
        initViews();
    }

    public BmRecommendAppItemV(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // Full width and wrap height are set on the row itself, so it carries params even before
        // being added to a parent.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        parentLayout = new LinearLayout(getContext());
        parentLayout.setOrientation(HORIZONTAL);
        parentLayout.setGravity(Gravity.CENTER_VERTICAL);
        parentLayout.setPadding(dp(16), dp(8), dp(16), dp(8));
        addView(parentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        iconView = new BmRoundCardImageView(getContext());
        parentLayout.addView(iconView, new LayoutParams(dp(56), dp(56)));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(10), 0, dp(10), 0);
        // Width 0 with weight 1 lets the text column take whatever the icon and button leave,
        // which keeps the button at the right edge.
        parentLayout.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        nameView = new TextView(getContext());
        nameView.setTextColor(Color.parseColor("#333333"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameView.setSingleLine();
        texts.addView(nameView);
        detailView = new TextView(getContext());
        detailView.setTextColor(Color.parseColor("#999999"));
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        detailView.setSingleLine();
        texts.addView(detailView);
        keywordLayout = new LinearLayout(getContext());
        keywordLayout.setOrientation(HORIZONTAL);
        texts.addView(keywordLayout);
        introView = new TextView(getContext());
        introView.setTextColor(Color.parseColor("#666666"));
        introView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        introView.setSingleLine();
        introView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(introView);
        downBtn = new BmDetailProgressNewButton(getContext());
        parentLayout.addView(downBtn, new LayoutParams(dp(64), dp(28)));
    }

    public LinearLayout getParentLayot() {
        return parentLayout;
    }

    public BmDetailProgressNewButton getDownBtn() {
        return downBtn;
    }

    public void setAppIcon(String url) {
        iconView.setIconImage(url);
    }

    public void setTagImage(List<AppCornerMarkEntity> cornerMarks) {
        iconView.setTagImage(cornerMarks);
    }

    public void setAppName(String name) {
        nameView.setText(name);
    }

    /** 分类·下载数·大小；下载数过万时以“万”为单位 */
    public void setTagsInfo(List<TagsEntity> tags, int downloadNum, String size) {
        StringBuilder sb = new StringBuilder();
        // Only the first tag's name is used; a null or empty list leaves the category out.
        if (tags != null && tags.size() > 0) {
            sb.append(tags.get(0).getName()).append(" · ");
        }
        // Example: 12345 gives "1.2万下载" (12345 / 10000 = 1.2345, with one decimal kept); 9999
        // stays "9999次下载".
        if (downloadNum >= 10000) {
            sb.append(new DecimalFormat("0.0").format(downloadNum / 10000.0)).append("万下载");
        } else {
            sb.append(downloadNum).append("次下载");
        }
        if (!TextUtils.isEmpty(size)) {
            sb.append(" · ").append(size);
        }
        // With no tags, 12345 downloads and size "56MB", the line reads "1.2万下载 · 56MB"; a null or
        // empty size drops the trailing part.
        detailView.setText(sb.toString());
    }

    public void setAppDetails(List<TagsEntity> tags, int downloadNum, String size) {
        // Gives the same line as setTagsInfo with the same arguments.
        setTagsInfo(tags, downloadNum, size);
    }

    /** 有关键词时显示关键词标签，否则显示简介 */
    public void setIntroduceLayout(List<AppKeywordsEntity> keywords, String tagName, String summary) {
        // Removing old tags first stops a rebound row from piling up keyword views.
        keywordLayout.removeAllViews();
        if (keywords != null && keywords.size() > 0) {
            keywordLayout.setVisibility(VISIBLE);
            introView.setVisibility(GONE);
            // At most the first three keywords are shown. Each gets a fresh TextView that
            // JsonUtils.setKeywordView fills from the entity, spaced 4dp apart.
            for (int i = 0; i < keywords.size() && i < 3; i++) {
                TextView tag = new TextView(getContext());
                JsonUtils.setKeywordView(keywords.get(i), tag);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.rightMargin = dp(4);
                keywordLayout.addView(tag, params);
            }
        } else {
            keywordLayout.setVisibility(GONE);
            introView.setVisibility(VISIBLE);
            // The summary is parsed as HTML; a null or empty summary clears the intro line while
            // it stays visible.
            introView.setText(TextUtils.isEmpty(summary) ? "" : Html.fromHtml(summary));
        }
    }

    public void updateProgress(int progress) {
        downBtn.updateProgress(progress);
    }

    public void updateStatus(AppInfo appInfo) {
        downBtn.updateStatus(appInfo);
    }

    public void setOnButtonListener(AppButtonListener listener) {
        // As in the horizontal cell, a null listener fails here with NullPointerException, because
        // the method reference is bound at once.
        downBtn.setOnButtonListener(listener::onButtonClick);
    }
}
