/*
 * Builds a card with no elevation and 8dp corners. It holds a full-size icon and four 18dp corner
 * views, all created once in the constructor and reused afterwards. The icon setters load either a
 * url through BmImageLoader, passing default_icon as the placeholder, or a local resource. The
 * radius variants change the rounding before loading. setTagImage hides every corner first and
 * then shows only those named by the marks, so each call replaces the earlier marks instead of
 * adding to them.
 */
package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.R;
import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;

import java.util.List;

/**
 * A game icon in a rounded card, with up to four corner marks (top-left, top-right, bottom-left,
 * bottom-right) laid over it.
 */
public class BmRoundCardImageView extends CardView {
    /**
     * Indexed by mark position minus one: 0 is top-start, 1 top-end, 2 bottom-start, 3 bottom-end.
     * Its length must match mTags, since the constructor reads both with the same index.
     */
    private static final int[] CORNER_GRAVITY = {
            Gravity.TOP | Gravity.START, Gravity.TOP | Gravity.END,
            Gravity.BOTTOM | Gravity.START, Gravity.BOTTOM | Gravity.END};

    private final ImageView mIcon;
    private final ImageView[] mTags = new ImageView[4];

    public BmRoundCardImageView(Context context) {
        this(context, null);
    }

    public BmRoundCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCardElevation(0);
        setRadius(UIUtil.dip2px(context, 8));
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mIcon, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int tagSize = UIUtil.dip2px(context, 18);
        for (int i = 0; i < mTags.length; i++) {
            mTags[i] = new ImageView(context);
            mTags[i].setVisibility(View.GONE);
            // Corner views are added after the icon, so they draw on top of it, and they stay GONE
            // until setTagImage shows them.
            addView(mTags[i], new FrameLayout.LayoutParams(tagSize, tagSize, CORNER_GRAVITY[i]));
        }
    }

    public void setIconImage(String url) {
        BmImageLoader.displayImage(getContext(), url, mIcon, R.drawable.default_icon);
    }

    public void setIconImage(int resId) {
        mIcon.setImageResource(resId);
    }

    /**
     * The scale type is not set back to FIT_XY, so later setIconImage calls on the same view keep
     * cropping.
     */
    public void setIconCenterCrop(String url) {
        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setIconImage(url);
    }

    /**
     * radius goes straight to setRadius, so it is in pixels, not dp.
     */
    public void setCardCornerRadius(String url, int radius) {
        setRadius(radius);
        setIconImage(url);
    }

    public void setCardCornerRadius(int resId, int radius) {
        setRadius(radius);
        setIconImage(resId);
    }

    /**
     * Shows each mark at its corner (position 1 to 4); corners without a mark stay empty.
     */
    public void setTagImage(List<AppCornerMarkEntity> cornerMarks) {
        for (ImageView tag : mTags) {
            tag.setVisibility(View.GONE);
        }
        if (cornerMarks == null) {
            return;
        }
        for (AppCornerMarkEntity mark : cornerMarks) {
            int position = mark.getPosition();
            // Marks at position 0, 5 or above, or with an empty icon, are skipped. For example,
            // position 3 maps to mTags[2], the bottom-start corner. Two marks with the same
            // position both load into the same view.
            if (position < 1 || position > mTags.length || TextUtils.isEmpty(mark.getIcon())) {
                continue;
            }
            ImageView tag = mTags[position - 1];
            tag.setVisibility(View.VISIBLE);
            BmImageLoader.displayImage(getContext(), mark.getIcon(), tag);
        }
    }

    public ImageView getIconImageView() {
        return mIcon;
    }
}
