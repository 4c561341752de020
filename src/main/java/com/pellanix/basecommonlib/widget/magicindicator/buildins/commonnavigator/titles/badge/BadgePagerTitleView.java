/*
 * Wraps another title view: the four state callbacks are forwarded to this inner title, and a
 * second child, the badge, is repositioned after each layout relative to where the inner title's
 * text actually sits. Each axis can have a BadgeRule that names an anchor (text right or text top)
 * plus a pixel offset. On an axis without a rule, the badge keeps the place the frame gave it.
 * Selecting the title removes the badge when auto-cancel is on, which is the default.
 */
package com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Wraps a title and shows a badge view beside its text. With auto-cancel on, selecting the title
 * removes the badge.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCancelBadge = true;
    /**
     * Rule for the badge's left edge; with null, the horizontal position comes from normal frame
     * layout.
     */
    private BadgeRule mXBadgeRule;
    /**
     * Rule for the badge's top edge; with null, the vertical position comes from normal frame
     * layout.
     */
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        if (mAutoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    /**
     * Runs after the frame has placed its children, then shifts the badge so its final left and
     * top equal the computed x and y.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!(mInnerPagerTitleView instanceof View) || mBadgeView == null) {
            return;
        }
        View inner = (View) mInnerPagerTitleView;
        int contentRight = inner.getRight();
        int contentTop = inner.getTop();
        // For a TextView the anchors are the edges of the centred text, not of the view: a 200 px
        // wide view with 80 px of text has its text's right edge at left + 140. The min and max
        // keep the edges inside the view when the text is wider or taller than the view.
        if (inner instanceof TextView) {
            TextView tv = (TextView) inner;
            Paint paint = tv.getPaint();
            int textWidth = (int) paint.measureText(tv.getText().toString());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            int textHeight = (int) (metrics.descent - metrics.ascent);
            contentRight = Math.min(inner.getRight(), inner.getLeft() + (inner.getWidth() + textWidth) / 2);
            contentTop = Math.max(inner.getTop(), inner.getTop() + (inner.getHeight() - textHeight) / 2);
        }
        int x = mBadgeView.getLeft();
        int y = mBadgeView.getTop();
        if (mXBadgeRule != null) {
            // Example: text right edge at 140 with offset -10 puts the badge's left edge at 130.
            x = anchorValue(mXBadgeRule.getAnchor(), contentRight, contentTop) + mXBadgeRule.getOffset();
        }
        if (mYBadgeRule != null) {
            y = anchorValue(mYBadgeRule.getAnchor(), contentRight, contentTop) + mYBadgeRule.getOffset();
        }
        // The offset calls move the badge that has already been laid out, so no further layout
        // pass is needed.
        mBadgeView.offsetLeftAndRight(x - mBadgeView.getLeft());
        mBadgeView.offsetTopAndBottom(y - mBadgeView.getTop());
    }

    private static int anchorValue(BadgeAnchor anchor, int contentRight, int contentTop) {
        return anchor == BadgeAnchor.CONTENT_RIGHT ? contentRight : contentTop;
    }

    /**
     * Replaces all children, then adds the badge again last so it draws on top of the new inner
     * title.
     */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        mInnerPagerTitleView = innerPagerTitleView;
        removeAllViews();
        if (mInnerPagerTitleView instanceof View) {
            addView((View) mInnerPagerTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mBadgeView != null) {
            addView(mBadgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The previous badge is removed before the new one is added, so there is at most one badge
     * child; null just removes the badge.
     */
    public void setBadgeView(View badgeView) {
        if (mBadgeView == badgeView) {
            return;
        }
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (mBadgeView != null) {
            addView(mBadgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule badgeRule) {
        mXBadgeRule = badgeRule;
    }

    public void setYBadgeRule(BadgeRule badgeRule) {
        mYBadgeRule = badgeRule;
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }
}
