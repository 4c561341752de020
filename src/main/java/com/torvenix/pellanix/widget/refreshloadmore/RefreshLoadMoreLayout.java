/*
 * A SmartRefreshLayout that is set up in one call. A Builder collects the listener and whether
 * refresh and load-more are on, build freezes these into a Config, and init wires the listener to
 * the layout's refresh and load-more events and applies both switches. By default refresh is on
 * and load-more is off.
 */
package com.torvenix.pellanix.widget.refreshloadmore;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A pull-to-refresh / pull-up-to-load-more layout around one list, configured through a Builder
 * that names the listener.
 */
public class RefreshLoadMoreLayout extends SmartRefreshLayout {

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public static class Config {
        final RefreshListener listener;
        final boolean canRefresh;
        final boolean canLoadMore;

        Config(Builder builder) {
            this.listener = builder.listener;
            this.canRefresh = builder.canRefresh;
            this.canLoadMore = builder.canLoadMore;
        }
    }

    public static class Builder {
        private final RefreshListener listener;
        private boolean canRefresh = true;
        private boolean canLoadMore;

        /**
         * The listener is fixed at construction; only the two switches have setters.
         */
        public Builder(RefreshListener listener) {
            this.listener = listener;
        }

        public Builder setCanRefresh(boolean canRefresh) {
            this.canRefresh = canRefresh;
            return this;
        }

        public Builder setCanLoadMore(boolean canLoadMore) {
            this.canLoadMore = canLoadMore;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }

    public RefreshLoadMoreLayout(Context context) {
        super(context);
    }

    public RefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Config config) {
        // Both events go to the same listener object; the layout argument each lambda receives is
        // not used.
        setOnRefreshListener(layout -> config.listener.onRefresh());
        setOnLoadMoreListener(layout -> config.listener.onLoadMore());
        // The switches are applied through setCanRefresh and setCanLoadMore, which can also be
        // called later to change them.
        setCanRefresh(config.canRefresh);
        setCanLoadMore(config.canLoadMore);
    }

    public void setCanRefresh(boolean canRefresh) {
        setEnableRefresh(canRefresh);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        setEnableLoadMore(canLoadMore);
    }
}
