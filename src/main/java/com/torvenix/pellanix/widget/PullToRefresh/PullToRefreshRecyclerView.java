package com.torvenix.pellanix.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表：setOnMeasure(true) 后，在不限高度的父布局（滚动容器）中按全部条目的高度测量。
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    private boolean onMeasure;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnMeasure(boolean onMeasure) {
        this.onMeasure = onMeasure;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (onMeasure && MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
