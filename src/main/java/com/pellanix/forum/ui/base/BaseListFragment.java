package com.pellanix.forum.ui.base;

/**
 * The list part of a user-page tab: its load-more adapter, reloaded from the first item when the page
 * is pulled to refresh. getLoader() loads through the tab's own load hook (the one the adapter calls
 * for the next page), and the show calls put the adapter's footer in the state the answer left.
 */
public class BaseListFragment {

    public interface Loader {
        void load(int offset, int size, LoadCallback callback);
    }

    /** What the reload came to; each caller takes the outcomes it shows. */
    public abstract static class LoadCallback {
        public void onSuccess() {
        }

        public void onEmpty() {
        }

        public void onFailure() {
        }

        public void onNoMore() {
        }

        public void onFinish() {
        }
    }

    private final BaseLoadMoreAdapter adapter;

    public BaseListFragment(BaseLoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Answers onFinish at once when there is no adapter or no load hook, so a refresh does not
     * wait on that tab. An empty page (onEmptyPage) reaches the caller as onEmpty. Nothing here
     * calls onNoMore.
     */
    public Loader getLoader() {
        return (offset, size, callback) -> {
            if (adapter == null || adapter.getmOnLoad() == null) {
                callback.onFinish();
                return;
            }
            adapter.getmOnLoad().load(offset, size, new BaseLoadMoreAdapter.ILoadCallback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }

                @Override
                public void onEmpty() {
                    callback.onEmpty();
                }

                @Override
                public void onEmptyPage() {
                    callback.onEmpty();
                }
            });
        };
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The list has its items; the footer asks for the next page when reached. */
    public void showContent() {
        if (adapter != null) {
            adapter.setHasMoreData();
        }
    }

    /**
     * Same as showContent: the footer goes back to asking for more.
     */
    public void finishLoad() {
        showContent();
    }

    /**
     * Unlike showContent, this call and showNoMore redraw the list after setting the footer state.
     */
    public void showEmpty() {
        if (adapter != null) {
            adapter.setNoData();
            adapter.notifyDataSetChanged();
        }
    }

    public void showNoMore() {
        if (adapter != null) {
            adapter.setNoMoreData();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An error and a retry both show the same footer as the end of the list.
     */
    public void showError() {
        showNoMore();
    }

    public void showRetry() {
        showNoMore();
    }
}
