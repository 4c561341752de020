/*
 * Builds the game detail header entirely in code, with no layout file. The top row holds a 72dp
 * icon beside a column of name, size, download-count and heat lines. Below it come the discount,
 * rebate and rating lines and a horizontal tag row. Callers fill the header through setters that
 * each touch one line. The discount and rebate lines start hidden and appear only when set.
 * Keywords and game tags share the tag row, so whichever fill method runs last decides its
 * content.
 */
package com.torvenix.pellanix.mvp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.torvenix.pellanix.data.appdetails.AppKeywordsEntity;
import com.torvenix.pellanix.data.appdetails.TargetStatistics;

import java.util.List;
import java.util.Locale;

/**
 * 游戏详情页头部：图标、名称、大小/版本、在玩或预约人数、热度、折扣、返利、评分、关键词或游戏标签。
 */
public class BmHomepageDetailHeaderView extends LinearLayout {

    private final BmRoundCardImageView mIcon;
    private final TextView mName;
    private final TextView mSize;
    private final TextView mDownCount;
    private final TextView mHeat;
    private final TextView mDiscount;
    private final TextView mReback;
    private final TextView mComment;
    private final LinearLayout mTags;
    /**
     * Stored only for setDownCount's test; a null version is kept as "".
     */
    private String mVersion = "";

    public BmHomepageDetailHeaderView(Context context) {
        this(context, null);
    }

    public BmHomepageDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mIcon = new BmRoundCardImageView(context);
        top.addView(mIcon, new LayoutParams(dp(72), dp(72)));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(VERTICAL);
        info.setPadding(dp(12), 0, 0, 0);
        mName = text(info, 17, Color.BLACK);
        mSize = text(info, 12, Color.GRAY);
        mDownCount = text(info, 12, Color.GRAY);
        mHeat = text(info, 12, Color.GRAY);
        // Width 0 with weight 1 gives the text column all the space left beside the icon.
        top.addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top);
        // These lines are added directly to this vertical layout under the top row, in this order.
        mDiscount = text(this, 12, Color.rgb(0xff, 0x7f, 0x2c));
        mReback = text(this, 12, Color.rgb(0xff, 0x7f, 0x2c));
        mComment = text(this, 12, Color.GRAY);
        mTags = new LinearLayout(context);
        mTags.setOrientation(HORIZONTAL);
        addView(mTags);
        // Hidden until setAppDiscount or setApplyReback shows them.
        mDiscount.setVisibility(GONE);
        mReback.setVisibility(GONE);
    }

    /**
     * Creates the TextView and appends it to parent at once, so the order of calls fixes the
     * on-screen order.
     */
    private TextView text(LinearLayout parent, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setTextColor(color);
        parent.addView(tv);
        return tv;
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 5dp gives 7.5 +
        // 0.5 = 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAppIcon(String icon, List<AppCornerMarkEntity> cornerMarks) {
        mIcon.setIconImage(icon);
        mIcon.setTagImage(cornerMarks);
    }

    /** The icon's image view (its drawable is taken for the MOD launcher). */
    public ImageView getIconImageView() {
        // The cast relies on the card's first child being an ImageView.
        return (ImageView) mIcon.getChildAt(0);
    }

    public void setAppName(String name) {
        mName.setText(name);
    }

    public void setAppSize(String size) {
        mSize.setText(size);
    }

    /** MOD games opened from the modifier hide the size line. */
    public void isVisible(String packageName, boolean modInto) {
        // Also hidden when the package name is null or empty.
        mSize.setVisibility(modInto || TextUtils.isEmpty(packageName) ? GONE : VISIBLE);
    }

    /**
     * text: "N人在玩"/"N万人预约"; the version is added after it when present.
     */
    public void setDownCount(String text, int count, String version, int categoryId) {
        // count and categoryId are not used. An empty version is treated the same as no version.
        mVersion = version == null ? "" : version;
        // For example, "12人在玩" with version "1.2" shows "12人在玩  版本 1.2".
        mDownCount.setText(TextUtils.isEmpty(mVersion) ? text : text + "  版本 " + mVersion);
    }

    public void setDegreeHeat(int heatNumber) {
        mHeat.setText(String.format(Locale.CHINA, "热度 %d", heatNumber));
    }

    public void setAppDiscount(String discount) {
        mDiscount.setVisibility(VISIBLE);
        // The 折 suffix is added here, so callers pass only the number.
        mDiscount.setText(discount + "折");
    }

    public void hideAppDiscount() {
        mDiscount.setVisibility(GONE);
    }

    /**
     * type 0: 充值返利, 1: 自动返利, 2: none (hidden).
     */
    public void setApplyReback(int type, String highestRebate) {
        // Only type 2 hides the line; every type other than 0 is labelled 自动返利.
        if (type == 2) {
            mReback.setVisibility(GONE);
            return;
        }
        mReback.setVisibility(VISIBLE);
        String label = type == 0 ? "充值返利" : "自动返利";
        // For example, type 0 with "10%" shows "充值返利 最高10%", and an empty value leaves just the
        // label.
        mReback.setText(TextUtils.isEmpty(highestRebate) ? label : label + " 最高" + highestRebate);
    }

    /**
     * categoryId and type are not used. Null statistics or a zero count both show the no-rating
     * text, so no average is printed for zero ratings.
     */
    public void setAppComment(int categoryId, int type, TargetStatistics statistics) {
        if (statistics == null || statistics.getTotalCount() == 0) {
            mComment.setText("暂无评分");
        } else {
            // For example, an average of 4.36 from 8 ratings shows "4.4分  8人评价".
            mComment.setText(String.format(Locale.CHINA, "%.1f分  %d人评价", statistics.getAverageScore(), statistics.getTotalCount()));
        }
    }

    public void inflateKeyWord(List<AppKeywordsEntity> keywords) {
        // Clears earlier tags of either kind before filling the row.
        mTags.removeAllViews();
        // keywords must not be null; an empty list leaves no tags.
        for (AppKeywordsEntity keyword : keywords) {
            TextView tag = text(mTags, 11, Color.GRAY);
            tag.setPadding(0, 0, dp(8), 0);
            tag.setText(keyword.getWord());
            // A colour string that Color.parseColor rejects throws IllegalArgumentException, and
            // the tag keeps its grey.
            try {
                if (!TextUtils.isEmpty(keyword.getColor())) {
                    tag.setTextColor(Color.parseColor(keyword.getColor()));
                }
            } catch (IllegalArgumentException ignored) {
                // keep the default colour
            }
        }
    }

    public void inflateGameTag(boolean isGameType, boolean isCloudArchive, boolean isFrame, boolean isSwitchMode) {
        mTags.removeAllViews();
        addTag(isGameType, "免安装");
        addTag(isCloudArchive, "云存档");
        addTag(isFrame, "需谷歌框架");
        addTag(isSwitchMode, "64位");
        // Hides the row when none of the four flags is set.
        mTags.setVisibility(mTags.getChildCount() == 0 ? GONE : VISIBLE);
    }

    private void addTag(boolean show, String label) {
        if (show) {
            TextView tag = text(mTags, 11, Color.GRAY);
            tag.setPadding(0, 0, dp(8), 0);
            tag.setText(label);
        }
    }
}
