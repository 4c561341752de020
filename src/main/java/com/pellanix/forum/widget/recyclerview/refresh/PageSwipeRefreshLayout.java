/*
 * Wraps SwipeRefreshLayout so callers pass the forum's own OnRefreshListener and turn the spinner
 * on or off through named methods.
 */
package com.pellanix.forum.widget.recyclerview.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh around a paged list. */
public class PageSwipeRefreshLayout extends SwipeRefreshLayout {

    public PageSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PageSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final com.pellanix.forum.widget.recyclerview.refresh.OnRefreshListener listener) {
        // Adapts the listener by method reference; a later call replaces the earlier listener.
        setOnRefreshListener(listener::onRefresh);
    }

    public void setRefreshState(boolean refreshing) {
        setRefreshing(refreshing);
    }

    /**
     * Has the same effect as setRefreshState: both only set the spinner's state.
     */
    public void showRefreshView(boolean show) {
        setRefreshing(show);
    }
}
