/*
 * Lays out children from left to right and wraps to a new line when the next child would pass the
 * right padding edge. onMeasure and onLayout walk the children in the same order with the same
 * wrap rule and both skip GONE children, so the measured size matches where children are placed.
 * spacing separates neighbours within a line and also separates lines.
 */
package com.torvenix.pellanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排，一行放不下就换行（标签、关键词）。
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gap in pixels between neighbours and between lines: 4dp scaled by screen density.
     */
    private int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured unconstrained, so each gets its natural size; a child wider
            // than the line is not shrunk.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A line wraps only after its first child (x > 0), so an oversized child gets a line
            // of its own; with an unspecified width nothing wraps. Example: with maxWidth 100,
            // spacing 8 and two children of width 50, the second child has x = 58, and 58 + 50 >
            // 100, so it wraps.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing, which is subtracted here so widest is the true right
            // end of the longest line.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is the view's width less the right padding, and x starts at the left
        // padding, so this wrap test matches onMeasure's.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
