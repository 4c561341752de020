package com.torvenix.pellanix.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its listener for a new first page when pulled down at its top, and for the next
 * page when scrolled to its last item; each kind can be switched off, and the owner says when a
 * request is complete (no new request of that kind is made before). With setOnMeasure(true), inside a parent
 * of unbounded height (a scroll container) it measures to all its rows.
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    private PullToRefreshListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean onMeasure;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LayoutManager lm = getLayoutManager();
                // Fires only when scrolling down, with a LinearLayoutManager, and with the last
                // adapter item visible. The flag set next blocks repeats until setLoadMoreComplete
                // is called; if it never is, no further page is asked for.
                if (dy > 0 && loadingMoreEnabled && !loadingMore && listener != null && lm instanceof LinearLayoutManager
                        && getAdapter() != null && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void init() {
        // Turns off the overscroll glow at both ends.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnMeasure(boolean onMeasure) {
        this.onMeasure = onMeasure;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (onMeasure && MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            // Integer.MAX_VALUE >> 2 (536870911) fits the 30-bit size field of a MeasureSpec,
            // where a larger value would spill into the mode bits. AT_MOST lets the list grow to
            // all its rows.
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshComplete() {
        // Lets the next pull at the top ask for a refresh again.
        refreshing = false;
    }

    public void setLoadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The gesture's start, which the release point is compared against.
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && !refreshing && listener != null
                && !canScrollVertically(-1) && e.getY() - downY > getHeight() / 6f) {
            refreshing = true;
            listener.onRefresh();
        }
        // The event is always passed on, so normal scrolling and flinging keep working.
        return super.onTouchEvent(e);
    }
}
