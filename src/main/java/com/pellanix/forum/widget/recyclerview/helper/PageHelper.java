package com.pellanix.forum.widget.recyclerview.helper;

import android.text.TextUtils;
import android.view.View;

import com.pellanix.forum.widget.recyclerview.ContentStatusView;
import com.pellanix.forum.widget.recyclerview.FooterStatusView;
import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;

import java.util.List;

/**
 * Drives a paged list: asks the listener for the first page on start and on pull-to-refresh, and
 * for the next page when the footer row comes into view while more pages remain. The content
 * status view covers the list while it is empty; the footer shows loading / end / failure texts.
 */
public abstract class PageHelper<K, T, H> {

    private PageRecyclerViewAdapter<T, ?> mAdapter;
    private ContentStatusView mContentView;
    private PageSwipeRefreshLayout mRefreshLayout;
    private FooterStatusView mFooter;
    private OnPageListener<K> mListener;

    private K mFirstPageKey;
    private K mNextPageKey;
    private boolean mLoading;
    private boolean mHasMore;
    private String mLoadingText, mLoadingNextText, mEmptyText, mOverText;
    private String mFooterText;

    /**
     * True when the key is the one given to start(); this decides whether the list is cleared and
     * whether the footer shows loading.
     */
    protected abstract boolean isFirstPage(K pageKey, K firstPageKey);

    protected abstract boolean isSecondPage(K pageKey);

    protected abstract boolean isPageOne(K pageKey);

    /**
     * The key to ask for after this page, worked out from its rows; null stops further paging.
     */
    protected abstract K getNextPageKey(K pageKey, List<T> dataSet);

    public void init(PageRecyclerViewAdapter<T, ?> adapter, ContentStatusView contentView, PageSwipeRefreshLayout refreshLayout,
                     FooterStatusView footer, OnPageListener<K> listener) {
        mAdapter = adapter;
        mContentView = contentView;
        mRefreshLayout = refreshLayout;
        mFooter = footer;
        mListener = listener;
        adapter.setFooter(footer);
        // The next page is asked for when the footer row attaches, that is, when it scrolls into
        // view; loadNextPage decides whether the load goes ahead.
        footer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                loadNextPage();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (refreshLayout != null) {
            // Pull-to-refresh always reloads from the first page key.
            refreshLayout.setListener(() -> load(mFirstPageKey));
        }
    }

    public void start(K firstPageKey, String loading, String loadingNext, String empty, String over) {
        mFirstPageKey = firstPageKey;
        mLoadingText = loading;
        mLoadingNextText = loadingNext;
        mEmptyText = empty;
        mOverText = over;
        // The cover shows only while no rows are shown; a restart over existing rows keeps them
        // visible.
        if (mAdapter.list().isEmpty() && mContentView != null) mContentView.showLoading();
        load(firstPageKey);
    }

    private void load(K pageKey) {
        mLoading = true;
        // A first page shows no footer loading, because the cover or the refresh spinner already
        // shows it.
        if (!isFirstPage(pageKey, mFirstPageKey)) mFooter.showLoading();
        mListener.loadPage(pageKey);
    }

    private void loadNextPage() {
        // A load goes ahead only when none is running, more pages remain and a key is known.
        // Before the first page arrives mHasMore is false, so an early footer attach loads
        // nothing.
        if (!mLoading && mHasMore && mNextPageKey != null) load(mNextPageKey);
    }

    private void finish() {
        mLoading = false;
        if (mRefreshLayout != null) mRefreshLayout.setRefreshState(false);
    }

    /** A page came back with rows; the first page replaces what is shown. */
    public void loadSuccess(K pageKey, List<T> data) {
        if (mFirstPageKey != null && isFirstPage(pageKey, mFirstPageKey)) mAdapter.list().clear();
        loadNext(pageKey, data);
    }

    /** A page came back with rows to add below those shown. */
    public void loadNext(K pageKey, List<T> data) {
        finish();
        mAdapter.list().addAll(data);
        mNextPageKey = getNextPageKey(pageKey, data);
        // Any page with rows assumes more remain; only loadEmpty and loadOver end paging.
        mHasMore = true;
        if (mContentView != null) mContentView.hide();
        // The loading-next text is the footer's resting state between pages.
        mFooter.showEmpty(mLoadingNextText);
        mAdapter.notifyDataSetChanged();
    }

    /** A page came back that replaces every row shown (a reload from the top). */
    public void refreshNext(K pageKey, List<T> data) {
        mAdapter.list().clear();
        loadNext(pageKey, data);
    }

    /** A page came back with no rows: an empty list shows the empty text, else the list ends here. */
    public void loadEmpty(K pageKey) {
        finish();
        mHasMore = false;
        if (mAdapter.list().isEmpty()) {
            if (mContentView != null) {
                // A null or "" empty text hides the cover instead of showing a blank message.
                if (TextUtils.isEmpty(mEmptyText)) mContentView.hide();
                else mContentView.showEmpty(mEmptyText);
            }
            mFooter.hide();
        } else {
            showFooterEnd();
        }
    }

    public void loadFailed(K pageKey, String msg, String footerMsg) {
        finish();
        // A retry asks again for the page that failed, with its own key.
        View.OnClickListener retry = v -> load(pageKey);
        // While the list is empty the failure covers the list; otherwise it shows in the footer.
        // mHasMore stays as it was, so the footer scrolling back into view loads the next page
        // again.
        if (mAdapter.list().isEmpty() && mContentView != null) {
            mContentView.showFailed(msg, retry);
        } else {
            mFooter.showFailed(footerMsg, retry);
        }
    }

    /** No more pages will be asked for. */
    public void loadOver() {
        finish();
        mHasMore = false;
        showFooterEnd();
    }

    /** Ends the load of the page; a first page also empties the list. */
    public void cleanList(K pageKey) {
        // Leaves mHasMore, the footer and the refresh spinner as they are.
        mLoading = false;
        if (mFirstPageKey != null && isFirstPage(pageKey, mFirstPageKey)) {
            mAdapter.list().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Text the footer shows, once, in place of the end text. */
    public void setFooterStatusView(String text) {
        mFooterText = text;
    }

    private void showFooterEnd() {
        // The footer text is used once and then cleared; the next end shows the over text.
        mFooter.showEmpty(mFooterText != null ? mFooterText : mOverText);
        mFooterText = null;
    }
}
