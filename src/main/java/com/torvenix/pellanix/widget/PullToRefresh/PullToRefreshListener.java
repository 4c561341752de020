package com.torvenix.pellanix.widget.PullToRefresh;

/**
 * What a PullToRefreshRecyclerView asks for: a new first page, or the next one.
 */
public interface PullToRefreshListener {
    /**
     * Each call holds off the next call of its kind until the owner reports it complete.
     */
    void onRefresh();

    void onLoadMore();
}
