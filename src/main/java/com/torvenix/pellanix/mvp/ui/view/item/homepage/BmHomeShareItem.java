/*
 * Builds in code a vertical card of three parts. The first is a row with the sharer's 20dp icon
 * and name. The second is a row with a 48dp rounded app icon beside a column holding the app name
 * and its size/download line. The third is the feature and introduction texts, placed directly on
 * the card. Each setter writes one part. setShareIntroduction compares against a features string,
 * so it needs the same text that setShareFeatures received to detect a repeat.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;

/**
 * 首页“分享”模块的一行：分享者头像和昵称，应用图标、名称、大小与下载数，特色与介绍。
 */
public class BmHomeShareItem extends LinearLayout {

    private ImageView userIcon;
    private TextView userName, shareName, downloads, features, introduction;
    private BmRoundCardImageView shareIcon;

    public BmHomeShareItem(Context context) {
        super(context);
        initViews();
    }

    public BmHomeShareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * Every text made here, the user name included, is capped at two lines with a trailing
     * ellipsis. Each is added to the given parent at once, so creation order is layout order.
     */
    private TextView text(LinearLayout parent, int sp, String color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        parent.addView(view);
        return view;
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setPadding(dp(16), dp(8), dp(16), dp(8));
        LinearLayout user = new LinearLayout(getContext());
        user.setGravity(Gravity.CENTER_VERTICAL);
        addView(user);
        userIcon = new ImageView(getContext());
        user.addView(userIcon, new LayoutParams(dp(20), dp(20)));
        userName = text(user, 12, "#666666");
        userName.setPadding(dp(6), 0, 0, 0);
        LinearLayout app = new LinearLayout(getContext());
        app.setGravity(Gravity.CENTER_VERTICAL);
        app.setPadding(0, dp(6), 0, dp(6));
        addView(app);
        shareIcon = new BmRoundCardImageView(getContext());
        app.addView(shareIcon, new LayoutParams(dp(48), dp(48)));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(10), 0, 0, 0);
        app.addView(texts);
        shareName = text(texts, 15, "#333333");
        downloads = text(texts, 11, "#999999");
        // Features and introduction go on the card itself, below the app row, not into the text
        // column beside the icon.
        features = text(this, 13, "#333333");
        introduction = text(this, 12, "#999999");
    }

    public void setShareIcon(String url) {
        shareIcon.setIconImage(url);
    }

    public void setShareName(String name) {
        shareName.setText(name);
    }

    public void setShareDownloads(String size, String downloadText) {
        // Example: "12MB" and "3万下载" give "12MB · 3万下载"; a null or empty download text leaves only
        // the size.
        downloads.setText(TextUtils.isEmpty(downloadText) ? size : size + " · " + downloadText);
    }

    public void setUserIcon(String url) {
        ImageLoader.loadImage(getContext(), url, userIcon);
    }

    public void setUserName(String name) {
        userName.setText(name);
    }

    public void setShareFeatures(String text) {
        // Non-empty text is parsed as HTML, so its tags format the line instead of showing as
        // characters. Null or empty text clears the view.
        features.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
    }

    /** 有介绍时显示介绍，否则不再重复特色 */
    public void setShareIntroduction(String intro, String featuresText) {
        // The comparison is on the raw strings before HTML parsing, so an introduction that
        // differs from the features only in markup is still shown.
        if (TextUtils.isEmpty(intro) || TextUtils.equals(intro, featuresText)) {
            introduction.setVisibility(GONE);
        } else {
            introduction.setVisibility(VISIBLE);
            introduction.setText(Html.fromHtml(intro));
        }
    }
}
