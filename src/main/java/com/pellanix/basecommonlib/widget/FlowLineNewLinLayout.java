/*
 * onMeasure and onLayout walk the visible children with the same wrap rule and the same line
 * limit, so the measured height covers exactly the lines that get placed. A child wraps only when
 * its line already holds something and its width with margins would pass the space inside the
 * padding. A lone child wider than that space therefore stays on its own line. Children must carry
 * MarginLayoutParams, which the generate methods provide.
 */
package com.pellanix.basecommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them onto new lines, using each child's margins
 * as spacing. With a line limit set (and not lifted by setNoMaxLines), children past the last
 * allowed line are not shown; the first line always is (a limit of 0 keeps one line).
 */
public class FlowLineNewLinLayout extends ViewGroup {
    private int mMaxLines = Integer.MAX_VALUE;
    private boolean mNoMaxLines;

    public FlowLineNewLinLayout(Context context) {
        super(context);
    }

    public FlowLineNewLinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        requestLayout();
    }

    /**
     * true shows every line (expanded); false brings the setMaxLines limit back.
     */
    public void setNoMaxLines(boolean noMaxLines) {
        mNoMaxLines = noMaxLines;
        requestLayout();
    }

    private int lineLimit() {
        // For example, setMaxLines(2) with mNoMaxLines false gives 2, and setMaxLines(0) or any
        // negative value gives 1.
        return mNoMaxLines ? Integer.MAX_VALUE : Math.max(1, mMaxLines);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width nothing ever wraps, so every child goes on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, totalHeight = 0, usedWidth = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check keeps the first child on a line even when it alone is too
            // wide.
            if (lineWidth > 0 && lineWidth + cw > maxWidth) {
                // Measuring stops at the first child that would open a line past the limit. That
                // child and every later one add no width or height.
                if (lines == lineLimit()) break;
                lines++;
                totalHeight += lineHeight;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Folds in the last line, which the loop never closes.
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // EXACTLY takes the given width. AT_MOST shrinks to content plus padding, capped at the
        // given size: for example, AT_MOST 300 with 180 of content and 10+10 padding gives 200.
        // UNSPECIFIED uses content plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is relative to this view's own left edge, because child positions are
        // local.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Uses the same wrap test as onMeasure, where x past the left padding means the line
            // is not empty. Once the layout is full, the test is skipped and every later child is
            // hidden, even one that would still fit on the last line.
            if (!full && x > getPaddingLeft() && x + cw > maxRight) {
                if (lines == lineLimit()) {
                    full = true;
                } else {
                    lines++;
                    x = getPaddingLeft();
                    y += lineHeight;
                    lineHeight = 0;
                }
            }
            if (full) {
                // Zero-size bounds hide the child without changing its visibility, so it reappears
                // on the next layout once the limit is lifted.
                child.layout(0, 0, 0, 0);
                continue;
            }
            // The child sits inside its margins, and x advances by its width plus both margins, so
            // the margins act as the gap between neighbours.
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps the margins of a MarginLayoutParams passed in; any other params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When a child is added with params that are not margin-based, ViewGroup converts them
        // through generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }
}
