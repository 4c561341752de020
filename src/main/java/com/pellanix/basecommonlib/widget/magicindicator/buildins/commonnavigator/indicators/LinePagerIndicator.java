/*
 * Draws one rounded rectangle along the bottom edge, recomputing its position and colour on each
 * onPageScrolled call from the title edges supplied through onPositionDataProvide. The rectangle
 * is interpolated between the title at position and the next one by the scroll fraction. In
 * MODE_MATCH_EDGE it spans the full title; in MODE_EXACTLY it has a fixed width centred on the
 * title. Colours, when set, cycle by page index and blend by the same fraction. onDraw paints only
 * the last computed rectangle, so the line first appears after a scroll callback that follows the
 * delivery of position data.
 */
package com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * A rounded line at the bottom that slides from title to title as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has the width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    /**
     * Starts as MODE_MATCH_EDGE, because the int field defaults to 0.
     */
    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    /**
     * Corner radius in pixels; 0 gives square corners.
     */
    private float mRoundRadius;
    /**
     * Page i uses colour i mod size: with 3 colours, page 4 uses colour 1.
     */
    private List<Integer> mColors;
    /**
     * Held by reference, so when the caller refills its list, the next scroll uses the new edges.
     */
    private List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        // Positions are clamped into the list, so the last page interpolates against itself and
        // the line stays put.
        PositionData current = mPositionDataList.get(Math.min(last, Math.max(0, position)));
        PositionData next = mPositionDataList.get(Math.min(last, Math.max(0, position + 1)));
        if (mColors != null && !mColors.isEmpty()) {
            int color = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            // At offset 0.5 the paint is halfway between this page's colour and the next page's
            // colour.
            mPaint.setColor(blend(color, nextColor, positionOffset));
        }
        float startLeft, startRight, endLeft, endRight;
        if (mMode == MODE_MATCH_EDGE) {
            startLeft = current.mLeft;
            startRight = current.mRight;
            endLeft = next.mLeft;
            endRight = next.mRight;
        } else {
            startLeft = current.horizontalCenter() - mLineWidth / 2;
            startRight = current.horizontalCenter() + mLineWidth / 2;
            endLeft = next.horizontalCenter() - mLineWidth / 2;
            endRight = next.horizontalCenter() + mLineWidth / 2;
        }
        // Example: edges 0–100 moving towards 100–240 at offset 0.5 give a line from 50 to 170.
        mLineRect.left = startLeft + (endLeft - startLeft) * positionOffset;
        mLineRect.right = startRight + (endRight - startRight) * positionOffset;
        // The height is read on each scroll, so the line sits on the view's current bottom edge,
        // and setLineHeight applies from the next scroll.
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;
        invalidate();
    }

    private static int blend(int from, int to, float fraction) {
        return (Integer) ARGB.evaluate(fraction, from, to);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    /**
     * Only the two declared modes are accepted; any other value throws.
     */
    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
