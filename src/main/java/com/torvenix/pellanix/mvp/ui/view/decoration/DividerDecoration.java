/*
 * Leaves a gap of a fixed pixel height under every item and paints it in one colour across the
 * list's inner width, from the left padding to the width minus the right padding.
 */
package com.torvenix.pellanix.mvp.ui.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目下方的分隔线：高度（dp）与颜色。
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context, int heightDp, int color) {
        // Converted once, at construction: 1dp at density 2.75 rounds to 3px.
        this.height = Math.round(heightDp * context.getResources().getDisplayMetrics().density);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A height of zero or less paints nothing, though getItemOffsets still applies it as the
        // bottom offset.
        if (height <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
