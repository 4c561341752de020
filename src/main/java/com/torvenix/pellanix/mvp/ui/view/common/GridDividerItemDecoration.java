/*
 * Separates grid cells with strips of one width. getItemOffsets reserves room to the right of each
 * cell except a row's last, and below every cell. onDraw paints those edges of each visible child
 * with one fill paint.
 */
package com.torvenix.pellanix.mvp.ui.view.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of the given width (px) and colour between the cells of a grid: right of each cell but the
 * row's last, below each cell.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int width;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int width, int color) {
        this.width = width;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private static int spans(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as one column, so every item is
        // last in its row and gets only the bottom strip.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 3 spans, positions 2, 5 and 8 are last in their row. Position -1 (no adapter
        // position) is treated as not last. The test counts each position as one cell.
        boolean lastInRow = position >= 0 && (position + 1) % spans(parent) == 0;
        outRect.set(0, 0, lastInRow ? 0 : width, width);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down to bottom + width, so it also fills the corner where it
            // meets the strip below.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom() + width, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + width, paint);
        }
    }
}
