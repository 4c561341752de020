/*
 * setAdapter rebuilds the grid. It hides the view for a null adapter or an empty list; otherwise
 * it adds one cropped image per picture, up to nine, and picks the column count. onMeasure then
 * sizes every cell from the given width. onLayout places the cells using the cell size and column
 * count saved during measuring, so it depends on that pass having run. A tap hands the adapter its
 * full list, not the trimmed one.
 */
package com.pellanix.basecommonlib.widget.assninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.R;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;

import java.util.List;

/**
 * Shows up to nine pictures in a grid of three columns (four pictures as two by two). A single
 * picture keeps its own aspect ratio, at most two thirds of the width wide. Tapping a picture
 * reports its index to the adapter.
 */
public class AssNineGridView extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private final int mSpacing;
    private AssNineGridViewAdapter mAdapter;
    /**
     * Holds 1 for one picture, 2 for two or four pictures, and 3 otherwise.
     */
    private int mColumns = 3;
    private int mCellWidth, mCellHeight;

    public AssNineGridView(Context context) {
        this(context, null);
    }

    public AssNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = UIUtil.dip2px(context, 3);
    }

    public void setAdapter(AssNineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        List<AssImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        if (infos == null || infos.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(infos.size(), MAX_SIZE);
        mColumns = count == 4 ? 2 : Math.min(count, 3);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // mAdapter is read at tap time, and index is the picture's position in the adapter's
            // list.
            iv.setOnClickListener(v -> mAdapter.onImageItemClick(getContext(), this, index, mAdapter.getImageInfo()));
            addView(iv);
            BmImageLoader.displayImage(getContext(), infos.get(i).getThumbnailUrl(), iv, R.drawable.default_icon);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as given in any mode, and the height is computed here rather than
        // taken from the spec.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int total = width - getPaddingLeft() - getPaddingRight();
            if (count == 1) {
                AssImageInfo info = mAdapter.getImageInfo().get(0);
                // For example, 300 px inside the padding gives a 200 px wide cell, and a 400 by
                // 600 image then gets 200*600/400 = 300 px of height.
                mCellWidth = total * 2 / 3;
                mCellHeight = info.getImageViewWidth() > 0 && info.getImageViewHeight() > 0
                        ? mCellWidth * info.getImageViewHeight() / info.getImageViewWidth() : mCellWidth;
            } else {
                // Cells are a third of the width even with two columns, so those grids leave space
                // on the right. For example, 306 px with 3 px spacing gives (306-6)/3 = 100 px
                // cells.
                mCellWidth = (total - mSpacing * 2) / 3;
                mCellHeight = mCellWidth;
            }
            // Rounds up, so five pictures in three columns make two rows. With 100 px cells that
            // is 200 + 3 px of height, plus padding.
            int rows = (count + mColumns - 1) / mColumns;
            height = mCellHeight * rows + mSpacing * (rows - 1) + getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY));
            }
        }
        // With no children the height stays 0, so the grid takes no vertical space.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, index 4 in three columns lands at row 1, column 1, with left =
            // paddingLeft + 103 for 100 px cells.
            int row = i / mColumns;
            int column = i % mColumns;
            int left = getPaddingLeft() + column * (mCellWidth + mSpacing);
            int top = getPaddingTop() + row * (mCellHeight + mSpacing);
            child.layout(left, top, left + mCellWidth, top + mCellHeight);
        }
    }
}
